/*
 * Holds three values so one object can serve as a ListenerSet event carrying analytics track data,
 * or as a database function carrying a SQL string, a second string and an argument array. The
 * fields are typed Object because the two constructors put unrelated types into them.
 */
package app.dispatch;

import androidx.arch.core.util.Function;
import androidx.room.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.ListenerSet;

public final class DbInvokeAction implements Function, ListenerSet.Event {
    public DbInvokeAction(String str, String str2, Object[] objArr) {
        this.eventTime = str;
        this.trackGroups = str2;
        this.trackSelections = objArr;
    }

    public DbInvokeAction(AnalyticsListener.EventTime eventTime, TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {
        this.eventTime = eventTime;
        this.trackGroups = trackGroupArray;
        this.trackSelections = trackSelectionArray;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // These casts need an instance built by the analytics constructor; one built from strings
        // would throw ClassCastException here, just as apply needs the string constructor.
        DefaultAnalyticsCollector.k0((AnalyticsListener.EventTime) this.eventTime, (TrackGroupArray) this.trackGroups, (TrackSelectionArray) this.trackSelections, (AnalyticsListener) obj);
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.e((String) this.eventTime, (String) this.trackGroups, (Object[]) this.trackSelections, (SupportSQLiteDatabase) obj);
    }

    public final Object eventTime;
    public final Object trackGroups;
    public final Object trackSelections;
}
