/*
 * Computes sin(angle) × amplitude + offset, with angle taken in radians.
 */
package app.math;

public final class TrigUtils {

    public static double scaledSine(double angle, double amplitude, double offset) {
        return Math.sin(angle) * amplitude + offset;
    }
}
