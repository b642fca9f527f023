// Stand-in for kotlinx-serialization's byte array pool (outside code, renamed package).
package json;

import java.util.ArrayDeque;

public final class BufferPools {
    public static final BufferPools BYTE_POOL = new BufferPools();
    private final ArrayDeque<byte[]> arrays = new ArrayDeque<>();

    public synchronized void release(byte[] array) {
        arrays.addLast(array);
    }
}
