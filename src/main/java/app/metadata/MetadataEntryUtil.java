/*
 * Default entry hooks that supply no picture data and no format, and add nothing to the builder,
 * whatever entry is passed.
 */
package app.metadata;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.metadata.Metadata;

public final class MetadataEntryUtil {
  @Nullable
  public static byte[] getPictureData(Metadata.Entry entry) {
    return null;
  }

  @Nullable
  public static Format getFormat(Metadata.Entry entry) {
    return null;
  }

  public static void populateMetadata(Metadata.Entry entry, MediaMetadata.Builder builder) {
  }
}
