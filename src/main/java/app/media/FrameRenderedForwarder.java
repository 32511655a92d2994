/*
 * Adapts the platform MediaCodec frame-rendered callback to a MediaCodecAdapter listener. Each
 * callback goes to a static method on whichever adapter class built the instance, together with
 * the stored adapter and listener. The constructor overload fixes kind, and all fields are final,
 * so an instance never switches targets.
 */
package app.media;

import android.media.MediaCodec;

import com.google.android.exoplayer2.mediacodec.AsynchronousMediaCodecAdapter;
import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter;
import com.google.android.exoplayer2.mediacodec.SynchronousMediaCodecAdapter;

public final class FrameRenderedForwarder implements MediaCodec.OnFrameRenderedListener {
  // 0 forwards to the asynchronous adapter, anything else to the synchronous one.
  public final int kind;
  /**
   * Typed as Object so one field can hold either adapter; onFrameRendered casts it back according
   * to kind.
   */
  public final Object adapter;
  public final MediaCodecAdapter.OnFrameRenderedListener listener;

  public FrameRenderedForwarder(
      AsynchronousMediaCodecAdapter adapter, MediaCodecAdapter.OnFrameRenderedListener listener) {
    this.kind = 0;
    this.adapter = adapter;
    this.listener = listener;
  }

  public FrameRenderedForwarder(
      SynchronousMediaCodecAdapter adapter, MediaCodecAdapter.OnFrameRenderedListener listener) {
    this.kind = 1;
    this.adapter = adapter;
    this.listener = listener;
  }

  @Override
  public final void onFrameRendered(MediaCodec codec, long presentationTimeUs, long nanoTime) {
    // kind and adapter are set together by the same constructor, so each branch's cast matches the
    // stored adapter's class.
    switch (this.kind) {
      case 0:
        AsynchronousMediaCodecAdapter.a((AsynchronousMediaCodecAdapter) adapter, listener, codec, presentationTimeUs, nanoTime);
        return;
      default:
        SynchronousMediaCodecAdapter.a((SynchronousMediaCodecAdapter) adapter, listener, codec, presentationTimeUs, nanoTime);
        return;
    }
  }
}
