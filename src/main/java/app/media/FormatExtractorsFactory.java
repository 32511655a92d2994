/*
 * Holds one Format and hands it to static helpers in two roles. The no-argument createExtractors
 * and getScore each forward the stored format, getScore with the codec info cast to
 * MediaCodecInfo. The URI-and-headers overload passes this factory itself to a shared default
 * helper.
 */
package app.media;

import android.net.Uri;

import app.extractors.ExtractorsFactoryDefaults;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;

import java.util.Map;

public final class FormatExtractorsFactory implements MediaCodecUtil.ScoreProvider, ExtractorsFactory {
  public final Format format;

  /**
   * The int parameter is not stored; only the format is kept.
   */
  public FormatExtractorsFactory(Format format, int first) {
    this.format = format;
  }

  @Override
  public Extractor[] createExtractors() {
    return DefaultMediaSourceFactory.a(format);
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
    return ExtractorsFactoryDefaults.createExtractors(this, uri, responseHeaders);
  }

  @Override
  public int getScore(Object codecInfo) {
    return MediaCodecUtil.c(format, (MediaCodecInfo) codecInfo);
  }
}
