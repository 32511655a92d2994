/*
 * Bitwise-ORs int flags, with combineThree always adding 128; for example, combineOne(4) gives 4 |
 * 0 | 0 | 0 | 128 = 132.
 */
package app.player;

import android.annotation.SuppressLint;

public final class FlagCombiner {
    public static int combineOne(int i) {
        return combineThree(i, 0, 0);
    }

    public static int combineThree(int i, int i2, int i3) {
        return combineFlags(i, i2, i3, 0, 128);
    }

    @SuppressLint("WrongConstant")
    public static int combineFlags(int i, int i2, int i3, int i4, int i5) {
        return i | i2 | i3 | i4 | i5;
    }
}
