/*
 * Static helpers for ordering and formatting values: unsigned comparison of byte arrays and
 * ByteStrings, string comparison in UTF-8 byte order, double-versus-long comparison, a merge walk
 * over two sorted iterators, RPC status conversion, hex encoding and delimited repetition. The
 * string and byte comparisons settle ties on length through compareInts.
 */
package firestore.util;

import app.util2.ErrorCode;

import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.protobuf.ByteString;

import io.grpc.StatusException;

import java.security.SecureRandom;
import java.util.Comparator;
import java.util.Iterator;

import rpc.RpcStatus;
import xc.SafeRunner;

public abstract class FirestoreUtil {

    public static final androidx.work.impl.utils.c pool = new androidx.work.impl.utils.c(11);

    static {
        // The instance is created but not kept.
        new SecureRandom();
    }

    /**
     * mergeSorted treats null as the end of input, so an iterator that yields a null element ends
     * its side early.
     */
    public static Object nextOrNull(Iterator iterator) {
        return iterator.hasNext() ? iterator.next() : null;
    }

    public static int compareBytes(byte[] bytes1, byte[] bytes2) {

        int length = Math.min(bytes1.length, bytes2.length);

        for (int i = 0; i < length; i++) {
            // Masking with 255 compares bytes as unsigned, so 0x80 sorts after 0x7F; when one
            // input is a prefix of the other, the shorter one sorts first.
            int thisByte = bytes1[i] & 255;
            int thatByte = bytes2[i] & 255;
            if (thisByte < thatByte) {
                return -1;
            }
            if (thisByte > thatByte) {
                return 1;
            }
        }
        return compareInts(bytes1.length, bytes2.length);
    }

    public static int compareByteStrings(ByteString bytes1, ByteString bytes2) {

        int length = Math.min(bytes1.size(), bytes2.size());

        for (int i = 0; i < length; i++) {
            int thisByte = bytes1.byteAt(i) & 255;
            int thatByte = bytes2.byteAt(i) & 255;
            if (thisByte < thatByte) {
                return -1;
            }
            if (thisByte > thatByte) {
                return 1;
            }
        }

        return compareInts(bytes1.size(), bytes2.size());
    }

    public static int compareDoubleToLong(double thisRaw, long that) {

        // NaN sorts before every long, and values outside the long range are ordered before the
        // cast, which would otherwise clamp them to Long.MIN_VALUE or Long.MAX_VALUE.
        if (Double.isNaN(thisRaw)) return  -1;

        if (thisRaw < -9.223372036854775808E18D) return  -1;

        if (thisRaw >= 9.223372036854775807E18D) return  1;

        int ret = Long.compare((long) thisRaw, that);

        // The cast truncates, so 1.5 and 1 compare equal here and the tie goes to
        // SafeRunner.tieBreak with the original double.
        return ret == 0 ? SafeRunner.tieBreak(thisRaw, that) : ret;
    }

    public static int compareInts(int this_, int that) {
        if (this_ < that) {
            return -1;
        }
        return this_ > that ? 1 : 0;
    }

    public static int compareStrings(String thiz, String that) {

        int i;
        int firstCodePoint;

        for (i = 0;
                i < thiz.length() && i < that.length();
                i += Character.charCount(firstCodePoint)) {

            firstCodePoint = thiz.codePointAt(i);

            int secondCodePoint = that.codePointAt(i);

            if (firstCodePoint != secondCodePoint) {

                if (firstCodePoint < 128 && secondCodePoint < 128) {
                    return Integer.compare(firstCodePoint, secondCodePoint);
                }

                // Past ASCII, only the two differing code points are encoded as UTF-8 and
                // compared, so the order follows UTF-8 bytes: U+FFFF (EF BF BF) sorts before
                // U+10000 (F0 90 80 80), although in UTF-16 0xFFFF is larger than the surrogate
                // 0xD800. One index serves both strings because every earlier code point matched.
                ByteString thisRaw = ByteString.copyFromUtf8(thiz.substring(i, Character.charCount(thiz.codePointAt(i)) + i));

                ByteString thatRaw = ByteString.copyFromUtf8(that.substring(i, Character.charCount(that.codePointAt(i)) + i));

                int comp = compareByteStrings(thisRaw, thatRaw);

                return comp != 0 ? comp : Integer.compare(firstCodePoint, secondCodePoint);
            }
        }

        // When one string is a prefix of the other, the shorter one sorts first.
        return Integer.compare(thiz.length(), that.length());
    }

    /**
     * Both iterators must be sorted by comparator; items found only on the left go to onlyOnLeft,
     * items only on the right go to onlyOnRight, and items equal on both sides are skipped. With
     * left [1, 3] and right [2, 3], the calls are onlyOnLeft(1), then onlyOnRight(2), and then 3
     * is consumed from both sides. The callbacks are passed right-first.
     */
    public static void mergeSorted(
            Iterator<?> _this,
            Iterator<?> that,
            Comparator comparator,
            FusionAdsHostApi onlyOnRight,
            FusionAdsHostApi onlyOnLeft) {

        Object l = nextOrNull(_this);
        Object r = nextOrNull(that);

        while (l != null || r != null) {

            boolean takeFromLeft;
            boolean takeFromRight;

            if (l != null && r != null) {
                int comp = comparator.compare(l, r);
                takeFromLeft = comp < 0;
                takeFromRight = comp > 0;
            } else {
                takeFromLeft = l != null;
                takeFromRight = r != null;
            }

            if (takeFromRight) {
                onlyOnRight.accept(r);
                r = nextOrNull(that);
            } else if (takeFromLeft) {
                onlyOnLeft.accept(l);
                l = nextOrNull(_this);
            } else {
                l = nextOrNull(_this);
                r = nextOrNull(that);
            }
        }
    }

    public static FirebaseFirestoreException toFirestoreException(RpcStatus error) {

        StatusException statusException = new StatusException(error);

        String message = statusException.getMessage();

        // Status codes without an ErrorCode entry map to ErrorCode.UNKNOWN; the StatusException
        // supplies both the message and the cause.
        int code = error.code.value;

        return new FirebaseFirestoreException(
                message,
                (ErrorCode) ErrorCode.byCode.get(code, ErrorCode.UNKNOWN),
                statusException);
    }

    public static String toHex(ByteString _this) {

        int size = _this.size();

        StringBuilder sb = new StringBuilder(size * 2);

        for (int i = 0; i < size; i++) {

            byte b = _this.byteAt(i);

            // Masking before the shift avoids sign extension, so byte 0xA5 yields "a5"; the output
            // is twice as long as the byte count.
            sb.append(Character.forDigit((b & 255) >>> 4, 16));
            sb.append(Character.forDigit(b & 15, 16));
        }

        return sb.toString();
    }

    public static StringBuilder repeat(String delimiter, CharSequence pattern, int size) {
        StringBuilder buffer = new StringBuilder();

        // Produces size copies of pattern joined by delimiter, e.g. repeat(",", "?", 3) gives
        // "?,?,?"; a size of 0 gives an empty builder.
        if (size != 0) {
            buffer.append(pattern);
            for (int i = 1; i < size; i++) {
                buffer.append(delimiter);
                buffer.append(pattern);
            }
        }
        return buffer;
    }

}
