/*
 * Carries an int plus two object slots so one class covers three unrelated callbacks: a
 * position-change listener event, an analytics media-item event, and a database function built
 * from a string and content values. Each constructor fixes the kind, so callers choose the
 * behaviour by which constructor they call, not by passing a selector.
 */
package app.dispatch;

import android.content.ContentValues;

import androidx.arch.core.util.Function;
import androidx.room.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class MultiEventAction implements Function, ListenerSet.Event {
    public MultiEventAction(int i, Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2) {
        this.kind = 1;
        this.index = i;
        this.payload = positionInfo;
        this.extra = positionInfo2;
    }

    public MultiEventAction(String str, int i, ContentValues contentValues) {
        this.kind = 0;
        this.payload = str;
        this.index = i;
        this.extra = contentValues;
    }

    public MultiEventAction(AnalyticsListener.EventTime eventTime, MediaItem mediaItem, int i) {
        this.kind = 2;
        this.payload = eventTime;
        this.extra = mediaItem;
        this.index = i;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Kind 0 also lands in the default branch, where its String payload would fail the
        // EventTime cast, so instances made by the string constructor belong only in apply.
        switch (this.kind) {
            case 1:
                ExoPlayerImpl.r(this.index, (Player.PositionInfo) this.payload, (Player.PositionInfo) this.extra, (Player.Listener) obj);
                return;
            default:
                DefaultAnalyticsCollector.u((AnalyticsListener.EventTime) this.payload, (MediaItem) this.extra, this.index, (AnalyticsListener) obj);
                return;
        }
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        // These casts hold only for kind 0; an instance from either listener constructor would
        // throw ClassCastException.
        return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.j((String) this.payload, this.index, (ContentValues) this.extra, (SupportSQLiteDatabase) obj);
    }

    public final int index;
    public final int kind;
    public final Object payload;
    public final Object extra;

}
