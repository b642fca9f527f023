/*
 * Closed long range built on the step-1 progression, exposing first and last as boxed start and
 * end. Every empty range, where first is greater than last, counts as equal to every other.
 */
package ranges;

import org.jetbrains.annotations.NotNull;

public final class LongRange extends LongProgression implements ClosedRange {
    @NotNull
    public static final ProgressionIteratorMarker EMPTY2 = new ProgressionIteratorMarker(null);
    public LongRange (long start,long endInclusive){
        super(start, endInclusive);
    }

    public Comparable getEndInclusive() {
        return this.last;
    }

    public Comparable getStart() {
        return this.first;
    }

    public final boolean isEmpty() {
        return this.first > this.last;
    }

    public final boolean equals(Object other) {
        if (other instanceof LongRange) {
            if (!this.isEmpty() || !((LongRange) other).isEmpty()) {
                LongRange otherLongRange = (LongRange) other;
                if (this.first != otherLongRange.first) {
                    return false;
                }
                if (this.last != otherLongRange.last) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Empty ranges all hash to -1 to match equals. Otherwise each long is folded with its own
        // high half by xor, then combined as 31 * first + last, e.g. 1..2 gives 33.
        return this.isEmpty() ? -1 : (int)(31 * (this.first ^ this.first >>> 32) + (this.last ^ this.last >>> 32));
    }

    public final String toString() {
        return this.first + ".." + this.last;
    }
}
