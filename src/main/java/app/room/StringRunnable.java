/*
 * Defers a single-SQL-string call on a QueryInterceptorDatabase; the string is captured now, and
 * the chosen static method runs when run is invoked.
 */
package app.room;

import androidx.room.QueryInterceptorDatabase;

public final class StringRunnable implements Runnable {
    public StringRunnable(QueryInterceptorDatabase queryInterceptorDatabase, String str, int i) {
        this.kind = i;
        this.database = queryInterceptorDatabase;
        this.sql = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only kind 0 picks h; all other values pick f.
        switch (this.kind) {
            case 0:
                QueryInterceptorDatabase.h(this.database, this.sql);
                return;
            default:
                QueryInterceptorDatabase.f(this.database, this.sql);
                return;
        }
    }

    public final QueryInterceptorDatabase database;
    public final int kind;
    public final String sql;
}
