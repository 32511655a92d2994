/*
 * Binds a RoomDatabase into a Function over SupportSQLiteDatabase, so the result of one of two
 * RoomDatabase helpers is produced once a database is supplied.
 */
package app.room;

import androidx.arch.core.util.Function;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class RoomDatabaseFunction implements Function {
    public RoomDatabaseFunction(RoomDatabase roomDatabase, int i) {
        this.kind = i;
        this.database = roomDatabase;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        // Kind 0 calls b; any other value calls a.
        switch (this.kind) {
            case 0:
                return RoomDatabase.b(this.database, (SupportSQLiteDatabase) obj);
            default:
                return RoomDatabase.a(this.database, (SupportSQLiteDatabase) obj);
        }
    }

    public final RoomDatabase database;
    public final int kind;
}
