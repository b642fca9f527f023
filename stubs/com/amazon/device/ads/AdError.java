// Stand-in for Amazon Publisher Services' error (outside code: ad SDK): its message.
package com.amazon.device.ads;

public final class AdError {
    private final String message;

    public AdError(String message) { this.message = message; }

    public String getMessage() { return message; }
}
