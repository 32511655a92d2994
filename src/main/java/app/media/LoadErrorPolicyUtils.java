/*
 * Accepts a load error policy and a duration and does nothing with either, so no duration is
 * applied.
 */
package app.media;

import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

public final class LoadErrorPolicyUtils {
    public static void overrideBlacklistDurationMs(LoadErrorHandlingPolicy policy, long ignored) {
    }
}
