/*
 * Ignores the listener and the event and returns false, so callers never see the touch as
 * consumed.
 */
package app.video.spherical;

import android.view.MotionEvent;

import com.google.android.exoplayer2.video.spherical.TouchTracker;

public final class TouchTrackerHelper {
    public static boolean consumeTouch(TouchTracker.Listener listener, MotionEvent motionEvent) {
        return false;
    }
}
