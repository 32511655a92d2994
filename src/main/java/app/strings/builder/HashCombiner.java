/*
 * Adds the string's hash to seed and multiplies by factor, wrapping on int overflow. For example,
 * "a" (hash 97) with seed 1 and factor 31 gives 3038.
 */
package app.strings.builder;

public final class HashCombiner {

    public static int mixHash(final String s, final int seed, final int factor) {
        final int h = s.hashCode();
        return (seed + h) * factor;
    }
}
