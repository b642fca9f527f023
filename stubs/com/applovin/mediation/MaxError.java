// Stand-in for AppLovin MAX's error (outside code: ad SDK): code, message and waterfall.
package com.applovin.mediation;

public final class MaxError {
    /** The SDK's "no fill" and "ad display failed" codes. */
    public static final int NO_FILL = 204;
    public static final int DISPLAY_FAILED = -4205;
    private final int code;
    private final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public MaxAdWaterfallInfo getWaterfall() { return new MaxAdWaterfallInfo(MaxAd.NETWORK_NAME); }
}
