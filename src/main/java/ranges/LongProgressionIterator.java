/*
 * Iterates longs from first to last by step, marking the end with a flag rather than by stepping
 * past last.
 */
package ranges;

import java.util.NoSuchElementException;

import kotlin.collections.LongIterator;

public final class LongProgressionIterator extends LongIterator {
    public final long step;
    public final long last;
    public boolean hasNextValue;
    public long next;

    public LongProgressionIterator(long first, long last, long step) {
        super();
        this.step = step;
        this.last = last;
        this.hasNextValue = this.step > (long)0 ? first <= this.last : first >= this.last;
        this.next = this.hasNextValue ? first : this.last;
    }

    public boolean hasNext() {
        return this.hasNextValue;
    }
    @Override
    public long nextLong() {
        long value = this.next;
        // When next equals last, the flag is cleared instead of adding step, so that value is the
        // final one. A further call throws, as does any call on an iterator that started empty.
        if (value == this.last) {
            if (!this.hasNextValue) {
                throw new NoSuchElementException();
            }

            this.hasNextValue = false;
        } else {
            this.next += this.step;
        }

        return value;
    }
}
