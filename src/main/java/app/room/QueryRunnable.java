/*
 * Defers a call on a QueryInterceptorDatabase that needs a query object and a
 * QueryInterceptorProgram, both fixed at construction, and runs one of two static methods when run
 * is called.
 */
package app.room;

import androidx.room.QueryInterceptorDatabase;
import androidx.room.QueryInterceptorProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class QueryRunnable implements Runnable {
    public QueryRunnable(QueryInterceptorDatabase queryInterceptorDatabase, SupportSQLiteQuery supportSQLiteQuery, QueryInterceptorProgram queryInterceptorProgram, int i) {
        this.kind = i;
        this.database = queryInterceptorDatabase;
        this.query = supportSQLiteQuery;
        this.program = queryInterceptorProgram;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 reaches j; any other value, not only 1, reaches g.
        switch (this.kind) {
            case 0:
                QueryInterceptorDatabase.j(this.database, this.query, this.program);
                return;
            default:
                QueryInterceptorDatabase.g(this.database, this.query, this.program);
                return;
        }
    }

    public final QueryInterceptorDatabase database;
    public final int kind;
    public final SupportSQLiteQuery query;
    public final QueryInterceptorProgram program;
}
