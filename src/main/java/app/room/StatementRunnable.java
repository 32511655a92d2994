/*
 * Holds a QueryInterceptorStatement and defers one static call on it until run is invoked; the
 * kind given to the constructor alone decides which call run makes, and every later run repeats
 * it.
 */
package app.room;

import androidx.room.QueryInterceptorStatement;

/**
 * Deferred statement call; kinds 0 to 3 each have a target and any other kind, including negative
 * ones, runs the default.
 */
public final class StatementRunnable implements Runnable {
    public StatementRunnable(QueryInterceptorStatement queryInterceptorStatement, int i) {
        // No range check happens here, so any int is accepted.
        this.kind = i;
        this.statement = queryInterceptorStatement;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                QueryInterceptorStatement.c(this.statement);
                return;
            case 1:
                QueryInterceptorStatement.a(this.statement);
                return;
            case 2:
                QueryInterceptorStatement.b(this.statement);
                return;
            case 3:
                QueryInterceptorStatement.e(this.statement);
                return;
            default:
                QueryInterceptorStatement.d(this.statement);
                return;
        }
    }

    /**
     * Both fields are final, so changing the call means building a new instance.
     */
    public final int kind;
    public final QueryInterceptorStatement statement;
}
