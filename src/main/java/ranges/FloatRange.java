/*
 * Closed float interval with inclusive bounds. Values are tested through their float conversion,
 * and all empty intervals are equal and hash to -1.
 */
package ranges;

public final class FloatRange implements ClosedNumberRange {
    public final float start;
    public final float endInclusive;

    public FloatRange(float start, float endInclusive) {
        this.start = start;
        this.endInclusive = endInclusive;
    }

    public final boolean contains(Comparable value) {
        // A non-Number argument makes this cast throw ClassCastException.
        float floatValue = ((Number) value).floatValue();
        return floatValue >= this.start && floatValue <= this.endInclusive;
    }

    public Comparable getEndInclusive() {
        return this.endInclusive;
    }

    public Comparable getStart() {
        return this.start;
    }

    public final boolean isEmpty() {
        // Written as a negation so a NaN bound, which fails every comparison, also counts as
        // empty.
        return !(this.start <= this.endInclusive);
    }

    public final boolean lessThanOrEqual(Comparable a, Comparable b) {
        return ((Number) a).floatValue() <= ((Number) b).floatValue();
    }

    public final boolean equals(Object other) {
        if (other instanceof FloatRange) {
            if (!this.isEmpty() || !((FloatRange) other).isEmpty()) {
                FloatRange otherFloatRange = (FloatRange) other;
                if (this.start != otherFloatRange.start || this.endInclusive != otherFloatRange.endInclusive) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Adding 0.0f turns -0.0 into 0.0, so bounds that equals treats as the same, such as -0.0
        // and 0.0, also hash the same.
        return this.isEmpty() ? -1 : (Float.floatToIntBits(this.start + 0.0f) * 31 + Float.floatToIntBits(this.endInclusive + 0.0f));
    }

    public final String toString() {
        return this.start + ".." + this.endInclusive;
    }
}
