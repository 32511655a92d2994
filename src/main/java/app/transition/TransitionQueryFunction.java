/*
 * Holds one string key and serves two roles. As a Function it passes the key and a database to a
 * static AutoClosingSupportSQLiteDatabase method; as an Interpolator it passes the key and the
 * input fraction to Transition.f.
 */
package app.transition;

import androidx.arch.core.util.Function;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.room.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class TransitionQueryFunction implements Function, Interpolator  {
    public final String key;

    public TransitionQueryFunction(String key, int ignored) {
        this.key = key;
    }

    @Override
    public final Object apply(Object database) {
        // The argument must be a SupportSQLiteDatabase, or the cast throws ClassCastException.
        return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.g(this.key, (SupportSQLiteDatabase) database);
    }

    @Override
    public final float getInterpolation(float input) {
        return Transition.f(this.key, input);
    }
}
