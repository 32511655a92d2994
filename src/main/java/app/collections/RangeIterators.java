/*
 * Builds an iterator over the integers from first to last inclusive, empty when first exceeds
 * last.
 */
package app.collections;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

public final class RangeIterators {
  public static IntIterator rangeIterator(int first, int last) {
    return new IntRange(first, last).iterator();
  }
}
