/*
 * Turns one of six static QueryInterceptorDatabase calls into a Runnable, so the call can be
 * passed around and run later with only the database as input.
 */
package app.room;

import androidx.room.QueryInterceptorDatabase;

public final class DatabaseRunnable implements Runnable {
    public DatabaseRunnable(QueryInterceptorDatabase queryInterceptorDatabase, int i) {
        this.kind = i;
        this.database = queryInterceptorDatabase;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0 to 4 each pick a distinct method; any other value, such as 5 or -1, runs e.
        switch (this.kind) {
            case 0:
                QueryInterceptorDatabase.c(this.database);
                return;
            case 1:
                QueryInterceptorDatabase.k(this.database);
                return;
            case 2:
                QueryInterceptorDatabase.l(this.database);
                return;
            case 3:
                QueryInterceptorDatabase.b(this.database);
                return;
            case 4:
                QueryInterceptorDatabase.a(this.database);
                return;
            default:
                QueryInterceptorDatabase.e(this.database);
                return;
        }
    }

    public final QueryInterceptorDatabase database;
    public final int kind;
}
