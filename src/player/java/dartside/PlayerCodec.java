// The Dart side's codec in the player: Flutter's standard format, plus pigeon's tagged values
// (a type byte of 128 and above followed by one value), read and written as Tagged.
package dartside;

import io.flutter.plugin.common.StandardMessageCodec;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

final class PlayerCodec extends StandardMessageCodec {
    static final PlayerCodec INSTANCE = new PlayerCodec();

    static final class Tagged {
        final int type;
        final Object value;

        Tagged(int type, Object value) {
            this.type = type;
            this.value = value;
        }
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
        if (value instanceof Tagged) {
            stream.write(((Tagged) value).type);
            writeValue(stream, ((Tagged) value).value);
        } else {
            super.writeValue(stream, value);
        }
    }

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
        if ((type & 0xff) >= 128) {
            return new Tagged(type & 0xff, readValue(buffer));
        }
        return super.readValueOfType(type, buffer);
    }
}
