// Stand-in for the AdSurge ad SDK codec handler (outside code).
package com.adsurge.adn.codec;

import java.io.ByteArrayOutputStream;

public class CodecHandler {
    public final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public void flush() {
        buffer.reset();
    }
}
