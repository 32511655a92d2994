/*
 * Empty post-migration hook, so an auto-migration using it runs nothing extra on db.
 */
package app.room;

import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AutoMigrationCallbacks {

    public static void postMigrate(AutoMigrationSpec self, SupportSQLiteDatabase db) {}
}
