/*
 * Captures a long so it can be applied later to whatever SupportSQLiteDatabase the caller
 * supplies, returning the result of one of two auto-closing helper methods.
 */
package app.room;

import androidx.arch.core.util.Function;
import androidx.room.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class LongDbFunction implements Function {
    public LongDbFunction(long token, int i) {
        this.kind = i;
        this.token = token;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        // Kind 0 uses h; every other kind uses f.
        switch (this.kind) {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.h(this.token, (SupportSQLiteDatabase) obj);
            default:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.f(this.token, (SupportSQLiteDatabase) obj);
        }
    }

    public final int kind;
    public final long token;
}
