// Stand-in for kotlinx-serialization's CharsetReader (outside code, renamed package).
package json;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * This only holds its parts, while the library's reader also decodes.
 */
public class StreamReader {
    public final InputStream stream;
    public final Charset charset;
    public final ByteBuffer byteBuffer = ByteBuffer.allocate(8196);

    public StreamReader(InputStream stream, Charset charset) {
        this.stream = stream;
        this.charset = charset;
    }
}
