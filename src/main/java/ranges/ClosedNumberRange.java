/*
 * Subtype of ClosedRange that declares no members of its own.
 */
package ranges;

public interface ClosedNumberRange extends ClosedRange {
}
