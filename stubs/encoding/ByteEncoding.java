// Stand-in for Guava's BaseEncoding.base64() as gRPC uses it (outside code, renamed package).
package encoding;

import java.util.Base64;

public final class ByteEncoding {
    public static final ByteEncoding DEFAULT = new ByteEncoding();

    public String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
