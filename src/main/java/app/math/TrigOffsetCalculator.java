/*
 * Returns base minus scale times the angle's cosine: angle 0, scale 2 and base 5 give 3.
 */
package app.math;

public final class TrigOffsetCalculator {
    public static double computeOffset(double angleRadians, double scale, double base) {
        return base - (Math.cos(angleRadians) * scale);
    }
}
