/*
 * Routes each Handler message to one of four targets: a DownloadHelper.MediaPreparer, a
 * DownloadManager, a ConcatenatingMediaSource or a ListenerSet. Each constructor fixes kind and
 * target together. handleMessage casts target back by kind and returns that type's static helper
 * result, which tells the Handler whether the message was handled.
 */
package app.media.download;

import android.os.Handler;
import android.os.Message;

import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.util.ListenerSet;

public final class MessageCallback implements Handler.Callback {

    // selects which target type handles the message
    public final int kind;
    /**
     * Held as Object so one field serves all four types. Each constructor sets it only together
     * with the matching kind, 0 to 3.
     */
    public final Object target;

    public MessageCallback(DownloadHelper.MediaPreparer target) {
        this.kind = 0;
        this.target = target;
    }

    public MessageCallback(DownloadManager target) {
        this.kind = 1;
        this.target = target;
    }

    public MessageCallback(ConcatenatingMediaSource target) {
        this.kind = 2;
        this.target = target;
    }

    public MessageCallback(ListenerSet target) {
        this.kind = 3;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(final Message msg) {
        switch (kind) {
            case 0: return DownloadHelper.MediaPreparer.a((DownloadHelper.MediaPreparer) target, msg);
            case 1: return DownloadManager.b((DownloadManager) target, msg);
            case 2: return ConcatenatingMediaSource.r((ConcatenatingMediaSource) target, msg);
            default: return ListenerSet.b((ListenerSet) target, msg);
        }
    }
}
