package app.room;

import androidx.room.migration.AutoMigrationCallback;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AutoMigrationCallbacks {

    /**
     * Deliberately empty: no work runs after an automatic migration.
     */
    public static void postMigrate(AutoMigrationCallback self, SupportSQLiteDatabase db) {}
}
