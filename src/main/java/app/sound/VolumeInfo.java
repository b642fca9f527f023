/*
 * Stores an immutable pair of left and right channel volumes with value equality and a matching
 * hash.
 */
package app.sound;

public final class VolumeInfo {
    public final float left;
    public final float right;
    public VolumeInfo(float left, float right) {
        this.left = left;
        this.right = right;
    }
    @Override
    public String toString() { return "VolumeInfo(left=" + left + ", right=" + right + ")"; }
    @Override
    public int hashCode() {
        int result = Float.floatToIntBits(left);
        return result * 31 + Float.floatToIntBits(right);
    }
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VolumeInfo)) return false;
        VolumeInfo info = (VolumeInfo) other;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f. This matches
        // the bit patterns that hashCode reads with floatToIntBits, so equal objects always share
        // a hash code.
        if (Float.compare(left, info.left) != 0) return false;
        return Float.compare(right, info.right) == 0;
    }
}
