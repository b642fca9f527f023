/*
 * Long progression with step 1 from start to endInclusive. A start above endInclusive leaves first
 * greater than last, and iteration goes through LongProgressionIterator.
 */
package ranges;

import java.util.Iterator;

import markers.IterableMarker;

import org.jetbrains.annotations.NotNull;

public abstract class LongProgression implements Iterable, IterableMarker {
    public final long first;
    public final long last;
    public final long step;
    @NotNull
    public static final ClosedRangeMarker EMPTY = new ClosedRangeMarker(null);
    public LongProgression(long start, long endInclusive) {
        this.first = start;
        if (start < endInclusive) {
            // Align the last element to the step of 1
            long endMod = endInclusive % 1L;
            long endRem = endMod < 0L ? endMod + 1L : endMod;
            long startMod = start % 1L;
            long diff = (endRem - (startMod < 0L ? startMod + 1L : startMod)) % 1L;
            endInclusive -= diff < 0L ? diff + 1L : diff;
        }

        this.last = endInclusive;
        this.step = 1L;
    }

    public Iterator iterator() {
        return new LongProgressionIterator(this.first, this.last, this.step);
    }
}
