/*
 * Packs one boolean and a selector so a single object can be handed to a ListenerSet as an event
 * or to the auto-closing Room helper as a database function. The selector decides which static
 * ExoPlayerImpl method invoke passes the flag to, while apply uses only the flag.
 */
package app.dispatch;

import androidx.arch.core.util.Function;
import androidx.room.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class BooleanEventAction implements Function, ListenerSet.Event {
    /**
     * Every branch stores the flag the same way, so the selector matters only later in invoke; a
     * value other than 1 or 2 takes the default path there.
     */
    public BooleanEventAction(boolean enabled, int i) {
        this.kind = i;
        switch (i) {
            case 1:
                this.enabled = enabled;
                return;
            case 2:
                this.enabled = enabled;
                return;
            default:
                this.enabled = enabled;
                return;
        }
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 1:
                ExoPlayerImpl.j(this.enabled, (Player.Listener) obj);
                return;
            case 2:
                ExoPlayerImpl.b(this.enabled, (Player.Listener) obj);
                return;
            default:
                ExoPlayerImpl.ComponentListener.f(this.enabled, (Player.Listener) obj);
                return;
        }
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        // The selector is not read here, so an instance of any kind makes the same database call.
        return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.b(this.enabled, (SupportSQLiteDatabase) obj);
    }

    public final boolean enabled;
    public final int kind;
}
