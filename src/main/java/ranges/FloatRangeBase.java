/*
 * Abstract ClosedNumberRange that adds no members or behaviour of its own.
 */
package ranges;

public abstract class FloatRangeBase implements ClosedNumberRange {
}
