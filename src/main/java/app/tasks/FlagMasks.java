/*
 * Packs and tests integer bit flags. The combine methods OR their arguments together, some of them
 * adding the constant 128, and the getters mask out fixed bit ranges.
 */
package app.tasks;

public abstract class FlagMasks {

    /**
     * Extracts bits 3-4 (mask 0x18).
     */
    public static int getSchedulingBits(int flags) {
        return flags & 0x18;
    }

    public static int combineFlags(int base, int extra, int timeout) {
        // Always sets 128 in the result; for example, combineFlags(1, 2, 0) is 1|2|0|0|128|0 =
        // 131.
        return combineAllFlags(base, extra, timeout, 0, 128, 0);
    }

    public static int combineFlagsWithExtra(int base, int extra, int timeout, int mode) {
        return combineAllFlags(base, extra, timeout, 0, 128, mode);
    }

    public static int combineFlagsWithTwoExtras(int base, int extra, int timeout, int mode, int other) {
        // Unlike the two methods above, this one does not add 128: mode and other fill the fourth
        // and fifth slots, and the sixth is 0.
        return combineAllFlags(base, extra, timeout, mode, other, 0);
    }

    public static int combineAllFlags(int fixed, int s1, int s2, int s3, int s4, int s5) {
        return fixed | s1 | s2 | s3 | s4 | s5;
    }

    /**
     * True when the low three bits are 4, or are 3 and flag is set.
     */
    public static boolean isTerminalState(int packedFlags, boolean flag) {
        int low = getLowBits(packedFlags);
        // Packed 0x0C has low bits 4, so the result is true whatever flag is. Packed 0x0B has low
        // bits 3, so the result equals flag.
        return low == 4 || (flag && low == 3);
    }

    public static int wrapFlags(int mask) {
        // With all extras 0 this returns mask | 128, so 5 becomes 133.
        return combineFlagsWithExtra(mask, 0, 0, 0);
    }

    public static int getMaskE00(int mask) {
        return mask & 0xE00;
    }

    public static int getMask180(int flags) {
        return flags & 0x180;
    }

    public static int getMask40(int mask) {
        return mask & 0x40;
    }

    public static int getMask20(int flags) {
        return flags & 0x20;
    }

    public static int getLowBits(int flags) {
        return flags & 7;
    }
}
