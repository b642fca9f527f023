package progressions;

public final class ProgressionUtil {
    private ProgressionUtil() {}

    /**
     * The last value a progression from start toward end by step reaches without passing end. For
     * example, 1 to 10 by 4 ends at 9, and 10 to 1 by -4 ends at 2. A start already past end keeps
     * end, which leaves the progression empty.
     */
    public static int getLastElement(int start, int end, int step) {
        if (step > 0) {
            return start >= end ? end : end - mod(mod(end, step) - mod(start, step), step);
        }
        if (step < 0) {
            return start <= end ? end : end + mod(mod(start, -step) - mod(end, -step), -step);
        }
        throw new IllegalArgumentException("Step is zero.");
    }

    private static int mod(int a, int b) {
        int m = a % b;
        return m >= 0 ? m : m + b;
    }
}
