/*
 * Iterates ints from first to last by step, tracking the end with a flag.
 */
package ranges;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class CharProgressionIterator2 extends IntIterator {
    public final int step;
    public final int last;
    public boolean hasNextValue;
    public int next;

    public CharProgressionIterator2(int first, int last, int step) {
        super();
        this.step = step;
        this.last = last;
        // Starts empty when first already lies beyond last in the step's direction, e.g. first 5,
        // last 3, step 1. next then holds last, so nextInt throws.
        this.hasNextValue = this.step > 0 ? first <= this.last : first >= this.last;
        this.next = this.hasNextValue ? first : this.last;
    }

    public boolean hasNext() {
        return this.hasNextValue;
    }
    @Override
    public int nextInt() {
        int value = this.next;
        // When next equals last, the flag is cleared instead of adding step, making that value the
        // final one.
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
