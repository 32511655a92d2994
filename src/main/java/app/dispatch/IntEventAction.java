/*
 * Wraps one int and a selector so the same object can act as a ListenerSet event, a database
 * function or a Consumer of a DRM event dispatcher. Each interface reads the selector in its own
 * way, so one kind value picks a separate target for each interface rather than one behaviour
 * overall.
 */
package app.dispatch;

import androidx.arch.core.util.Function;
import androidx.room.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.drm.DefaultDrmSession;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.Consumer;
import com.google.android.exoplayer2.util.ListenerSet;

public final class IntEventAction implements Function, ListenerSet.Event, Consumer {
    public IntEventAction(int i, int i2) {
        this.kind = i2;
        // All branches store the int the same way; the selector only steers apply and invoke.
        switch (i2) {
            case 1:
                this.flags = i;
                return;
            case 2:
                this.flags = i;
                return;
            case 3:
                this.flags = i;
                return;
            case 4:
                this.flags = i;
                return;
            default:
                this.flags = i;
                return;
        }
    }

    @Override // com.google.android.exoplayer2.util.Consumer
    public final void accept(Object obj) {
        // accept ignores the selector and always passes the int to DefaultDrmSession.b.
        DefaultDrmSession.b(this.flags, (DrmSessionEventListener.EventDispatcher) obj);
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        // Kinds 0 and 1 have their own targets; any other kind, including 3 and 4, goes to i.
        switch (this.kind) {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.l(this.flags, (SupportSQLiteDatabase) obj);
            case 1:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.n(this.flags, (SupportSQLiteDatabase) obj);
            default:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.i(this.flags, (SupportSQLiteDatabase) obj);
        }
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Only kind 3 reaches t; every other kind, including 0 to 2, goes to u.
        switch (this.kind) {
            case 3:
                ExoPlayerImpl.t(this.flags, (Player.Listener) obj);
                return;
            default:
                ExoPlayerImpl.u(this.flags, (Player.Listener) obj);
                return;
        }
    }

    public final int flags;
    public final int kind;
}
