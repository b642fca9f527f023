package common;

public final class AdapterConflictChecker {
    private static final byte[] HEX_DIGITS = "0123456789abcdef".getBytes();

    private AdapterConflictChecker() {}

    /**
     * Writes bytes startIndex until endIndex of value, counted from its most significant byte, as
     * two lowercase hex digits each into dst from dstOffset on. For example, bytes 0 until 2 of
     * 0x0123456789abcdefL write "0123".
     */
    public static void writeHexBytes(long value, int dstOffset, int startIndex, int endIndex, byte[] dst) {
        int pos = dstOffset;
        for (int i = startIndex; i < endIndex; i++) {
            int b = (int) (value >>> (56 - 8 * i)) & 0xff;
            dst[pos++] = HEX_DIGITS[b >>> 4];
            dst[pos++] = HEX_DIGITS[b & 0xf];
        }
    }
}
