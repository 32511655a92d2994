/*
 * Picks library calls by an int kind that is fixed at construction. Callers take one of the thirty
 * shared static instances and pass it wherever one of the six interfaces is wanted. Each call then
 * either switches on kind and forwards its argument to a SQLite, ExoPlayer or Transition method,
 * or ignores kind and delegates directly. The only state is the final kind, so there is no setup
 * or call order to keep and the shared instances can be reused freely.
 */
package app.dispatch;

import android.os.Bundle;
import android.os.Message;

import androidx.arch.core.util.Function;
import androidx.constraintlayout.core.motion.parse.KeyParser;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.room.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.evdelin.main.base.BaseActivity;
import cn.evdelin.main.player.IHandleMessage;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlaybackException;

/**
 * One class serves several callback interfaces; kind, fixed at construction, picks the behaviour
 * inside apply, fromBundle and getInterpolation. An instance is only meaningful for the interface
 * its kind targets, since each method's default branch catches every other kind.
 */
public final class MultiFunctionAdapter implements Bundleable.Creator, Function, Interpolator, KeyParser.DataType, KeyParser.Ids, IHandleMessage {
    /**
     * Each FN_n holds the shared instance whose kind is n, assigned in the static block below. The
     * declarations are sorted as text rather than by number, so FN_10 follows FN_1.
     */
    public static final MultiFunctionAdapter FN_0;
    public static final MultiFunctionAdapter FN_1;
    public static final MultiFunctionAdapter FN_10;
    public static final MultiFunctionAdapter FN_11;
    public static final MultiFunctionAdapter FN_12;
    public static final MultiFunctionAdapter FN_13;
    public static final MultiFunctionAdapter FN_14;
    public static final MultiFunctionAdapter FN_15;
    public static final MultiFunctionAdapter FN_16;
    public static final MultiFunctionAdapter FN_17;
    public static final MultiFunctionAdapter FN_18;
    public static final MultiFunctionAdapter FN_19;
    public static final MultiFunctionAdapter FN_2;
    public static final MultiFunctionAdapter FN_20;
    public static final MultiFunctionAdapter FN_21;
    public static final MultiFunctionAdapter FN_22;
    public static final MultiFunctionAdapter FN_23;
    public static final MultiFunctionAdapter FN_24;
    public static final MultiFunctionAdapter FN_25;
    public static final MultiFunctionAdapter FN_26;
    public static final MultiFunctionAdapter FN_27;
    public static final MultiFunctionAdapter FN_28;
    public static final MultiFunctionAdapter FN_29;
    public static final MultiFunctionAdapter FN_3;
    public static final MultiFunctionAdapter FN_4;
    public static final MultiFunctionAdapter FN_5;
    public static final MultiFunctionAdapter FN_6;
    public static final MultiFunctionAdapter FN_7;
    public static final MultiFunctionAdapter FN_8;
    public static final MultiFunctionAdapter FN_9;
    /**
     * Ranges used below: 2 to 8 for interpolation, 9 to 29 for apply, 28 and others for
     * fromBundle.
     */
    public final int kind;

    static {
        // Instances are shared singletons for kinds 0 to 29; creating new ones with other kinds
        // falls through to each method's default branch.
        FN_0 = new MultiFunctionAdapter(0);
        FN_1 = new MultiFunctionAdapter(1);
        FN_2 = new MultiFunctionAdapter(2);
        FN_3 = new MultiFunctionAdapter(3);
        FN_4 = new MultiFunctionAdapter(4);
        FN_5 = new MultiFunctionAdapter(5);
        FN_6 = new MultiFunctionAdapter(6);
        FN_7 = new MultiFunctionAdapter(7);
        FN_8 = new MultiFunctionAdapter(8);
        FN_9 = new MultiFunctionAdapter(9);
        FN_10 = new MultiFunctionAdapter(10);
        FN_11 = new MultiFunctionAdapter(11);
        FN_12 = new MultiFunctionAdapter(12);
        FN_13 = new MultiFunctionAdapter(13);
        FN_14 = new MultiFunctionAdapter(14);
        FN_15 = new MultiFunctionAdapter(15);
        FN_16 = new MultiFunctionAdapter(16);
        FN_17 = new MultiFunctionAdapter(17);
        FN_18 = new MultiFunctionAdapter(18);
        FN_19 = new MultiFunctionAdapter(19);
        FN_20 = new MultiFunctionAdapter(20);
        FN_21 = new MultiFunctionAdapter(21);
        FN_22 = new MultiFunctionAdapter(22);
        FN_23 = new MultiFunctionAdapter(23);
        FN_24 = new MultiFunctionAdapter(24);
        FN_25 = new MultiFunctionAdapter(25);
        FN_26 = new MultiFunctionAdapter(26);
        FN_27 = new MultiFunctionAdapter(27);
        FN_28 = new MultiFunctionAdapter(28);
        // Kinds 26, 27 and 29 reach the default branch of every switch. So FN_26, FN_27 and FN_29
        // all run simpleQueryForLong in apply, restore an ExoPlaybackException in fromBundle and
        // use the e curve in getInterpolation.
        FN_29 = new MultiFunctionAdapter(29);
    }

    /**
     * Any int is accepted without a range check. For example, new MultiFunctionAdapter(100) takes
     * every default branch and so behaves exactly like FN_26.
     */
    public MultiFunctionAdapter(int i) {
        this.kind = i;
    }

    /**
     * Runs one read or operation on the passed database or statement and returns the result as an
     * Object, boxing primitives. Nothing but kind and obj affects the result.
     */
    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        // Kinds 9 to 21 expect a SupportSQLiteDatabase and 22 upward a SupportSQLiteStatement; a
        // wrong argument type fails with ClassCastException.
        switch (this.kind) {
            case 9:
                // The database goes to AutoClosingSupportSQLiteDatabase.m, and whatever that
                // returns is passed back unchanged.
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.m((SupportSQLiteDatabase) obj);
            case 10:
                // getVersion returns an int, which is autoboxed to Integer here.
                return ((SupportSQLiteDatabase) obj).getVersion();
            case 11:
                return Boolean.valueOf(((SupportSQLiteDatabase) obj).inTransaction());
            case 12:
                return Boolean.valueOf(((SupportSQLiteDatabase) obj).isReadOnly());
            case 13:
                return Long.valueOf(((SupportSQLiteDatabase) obj).getMaximumSize());
            case 14:
                // getAttachedDbs and, below, getPath return objects, so they are handed back
                // without boxing.
                return ((SupportSQLiteDatabase) obj).getAttachedDbs();
            case 15:
                return Boolean.valueOf(((SupportSQLiteDatabase) obj).isDbLockedByCurrentThread());
            case 16:
                return Long.valueOf(((SupportSQLiteDatabase) obj).getPageSize());
            // Kinds 17 and 20 both call yieldIfContendedSafely, so either gives the same result.
            case 17:
                return Boolean.valueOf(((SupportSQLiteDatabase) obj).yieldIfContendedSafely());
            case 18:
                return ((SupportSQLiteDatabase) obj).getPath();
            case 19:
                return Boolean.valueOf(((SupportSQLiteDatabase) obj).isDatabaseIntegrityOk());
            case 20:
                return Boolean.valueOf(((SupportSQLiteDatabase) obj).yieldIfContendedSafely());
            case 21:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.k((SupportSQLiteDatabase) obj);
            case 22:
                // Kind 22 forwards the statement to AutoClosingSupportSqliteStatement.a and
                // returns its result unchanged.
                return AutoClosingRoomOpenHelper.AutoClosingSupportSqliteStatement.a((SupportSQLiteStatement) obj);
            case 23:
                return Long.valueOf(((SupportSQLiteStatement) obj).executeInsert());
            case 24:
                return ((SupportSQLiteStatement) obj).simpleQueryForString();
            case 25:
                // This case boxes an int to Integer, while 23 and the default box a long to Long.
                // A caller that casts the result must match the type to the kind: FN_25 yields
                // Integer, FN_23 yields Long.
                return Integer.valueOf(((SupportSQLiteStatement) obj).executeUpdateDelete());
            // Every kind not listed, including 0 to 8, treats obj as a statement and runs
            // simpleQueryForLong.
            default:
                // For example, FN_5.apply(stmt) and FN_28.apply(stmt) both end here, and obj must
                // be a statement, not a database.
                return Long.valueOf(((SupportSQLiteStatement) obj).simpleQueryForLong());
        }
    }

    /**
     * Only FN_28 restores a DeviceInfo. FN_0, FN_29 or any other kind restores an
     * ExoPlaybackException from the same bundle.
     */
    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public final Bundleable fromBundle(Bundle bundle) {
        switch (this.kind) {
            case 28:
                return DeviceInfo.a(bundle);
            // Every kind but 28 restores an ExoPlaybackException.
            default:
                return ExoPlaybackException.b(bundle);
        }
    }

    /**
     * Ignores kind and maps ids to type codes: 100, 301 and 302 give 2; 303 to 316 give 4; 101,
     * 317 and 318 give 8; anything else gives -1.
     */
    @Override // androidx.constraintlayout.core.motion.parse.KeyParser.DataType
    public final int get(int i) {
        if (i == 100) {
            return 2;
        }
        if (i != 101) {
            // Traced: 305 returns 4 from the grouped cases, 318 breaks out and returns 8, and 319
            // hits default and returns -1.
            switch (i) {
                case 301:
                case 302:
                    return 2;
                case 303:
                case 304:
                case 305:
                case 306:
                case 307:
                case 308:
                case 309:
                case 310:
                case 311:
                case 312:
                case 313:
                case 314:
                case 315:
                case 316:
                    return 4;
                case 317:
                // Breaking out here reaches the return of 8 shared with id 101.
                case 318:
                    break;
                default:
                    return -1;
            }
        }
        return 8;
    }

    @Override // androidx.constraintlayout.core.motion.parse.KeyParser.Ids
    public final int get(String str) {
        // Ignores kind and returns whatever KeyIdLookup.lookupId gives for the string, unchanged.
        return keyparsing.KeyIdLookup.lookupId(str);
    }

    /**
     * Passes f unchanged to one Transition method chosen by kind and returns its float. f is not
     * clamped here, so values outside 0 to 1 reach that method as given.
     */
    @Override // androidx.constraintlayout.core.state.Interpolator
    public final float getInterpolation(float f) {
        switch (this.kind) {
            case 2:
                // The method letters do not follow the kind order: 2 uses c, 3 uses d, 4 uses a
                // and 5 uses b.
                return Transition.c(f);
            case 3:
                return Transition.d(f);
            case 4:
                return Transition.a(f);
            case 5:
                return Transition.b(f);
            case 6:
                return Transition.g(f);
            case 7:
                return Transition.h(f);
            // Kinds outside 2 to 7 all use e.
            default:
                return Transition.e(f);
        }
    }

    @Override // cn.evdelin.main.player.IHandleMessage
    public final void handleMessage(Message message) {
        // Ignores kind, so every instance forwards the message the same way.
        BaseActivity.handleHandlerMessage(message);
    }
}
