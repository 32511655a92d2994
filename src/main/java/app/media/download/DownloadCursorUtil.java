/*
 * Builds position checks and moves from getCount, getPosition and moveToPosition alone. -1 counts
 * as before the first row and count as after the last.
 */
package app.media.download;

import com.google.android.exoplayer2.offline.DownloadCursor;

public final class DownloadCursorUtil {

    /**
     * An empty cursor is both before first and after last, whatever its position.
     */
    public static boolean isAfterLast(DownloadCursor c) {
        return c.getCount() == 0 || c.getPosition() == c.getCount();
    }

    public static boolean isBeforeFirst(DownloadCursor c) {
        return c.getCount() == 0 || c.getPosition() == -1;
    }

    /**
     * Position 0 is not first when the cursor is empty.
     */
    public static boolean isFirst(DownloadCursor c) {
        return c.getPosition() == 0 && c.getCount() != 0;
    }

    public static boolean isLast(DownloadCursor c) {
        int count = c.getCount();
        return c.getPosition() == count - 1 && count != 0;
    }

    public static boolean moveToFirst(DownloadCursor c) {
        return c.moveToPosition(0);
    }

    public static boolean moveToLast(DownloadCursor c) {
        // On an empty cursor this asks for position -1.
        return c.moveToPosition(c.getCount() - 1);
    }

    /**
     * Steps one row from the current position, so the result for an out-of-range target is
     * whatever moveToPosition returns.
     */
    public static boolean moveToNext(DownloadCursor c) {
        return c.moveToPosition(c.getPosition() + 1);
    }

    public static boolean moveToPrevious(DownloadCursor c) {
        return c.moveToPosition(c.getPosition() - 1);
    }
}
