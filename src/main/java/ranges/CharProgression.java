/*
 * Char progression with step 1, from start to a last element computed by ProgressionUtil.
 * Iteration passes first, last and step to CharProgressionIterator.
 */
package ranges;

import java.util.Iterator;

import markers.IterableMarker;

import org.jetbrains.annotations.NotNull;

import progressions.ProgressionUtil;

public abstract class CharProgression implements Iterable, IterableMarker {
    public final char first;
    public final char last;
    public final int step;
    @NotNull
    public static final ProgressionMarker EMPTY = new ProgressionMarker(null);

    public CharProgression(char start, char endInclusive) {
        this.first = start;
        this.last = (char) ProgressionUtil.getLastElement(start, endInclusive, 1);
        this.step = 1;
    }

    public Iterator iterator() {
        return new CharProgressionIterator(this.first, this.last, this.step);
    }
}
