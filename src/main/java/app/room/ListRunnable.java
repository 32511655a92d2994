/*
 * Defers a call that takes the database, a SQL string and a list of bind arguments, choosing one
 * of two QueryInterceptorDatabase methods by kind.
 */
package app.room;

import androidx.room.QueryInterceptorDatabase;

import java.util.List;

public final class ListRunnable implements Runnable {
    public ListRunnable(QueryInterceptorDatabase queryInterceptorDatabase, String str, List list, int i) {
        this.kind = i;
        this.database = queryInterceptorDatabase;
        this.sql = str;
        this.bindArgs = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only kind 0 selects i; every other value selects d.
        switch (this.kind) {
            case 0:
                QueryInterceptorDatabase.i(this.database, this.sql, this.bindArgs);
                return;
            default:
                QueryInterceptorDatabase.d(this.database, this.sql, this.bindArgs);
                return;
        }
    }

    public final List bindArgs;
    public final QueryInterceptorDatabase database;
    public final int kind;
    public final String sql;
}
