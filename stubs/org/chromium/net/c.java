// Stand-in for a Cronet internal (outside code: the network stack, obfuscated name): a source of a file
// channel.
package org.chromium.net;

import java.io.IOException;
import java.nio.channels.FileChannel;

public interface c {
    FileChannel d() throws IOException;
}
