// Stand-in for Play Billing's BillingResult (outside code, not served on Maven Central): a response
// code with its debug message, made through the builder.
package com.android.billingclient.api;

public final class BillingResult {
    int responseCode;
    String debugMessage = "";

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private int responseCode;
        private String debugMessage = "";

        public Builder setResponseCode(int code) {
            responseCode = code;
            return this;
        }

        public Builder setDebugMessage(String message) {
            debugMessage = message;
            return this;
        }

        public BillingResult build() {
            BillingResult result = new BillingResult();
            result.responseCode = responseCode;
            result.debugMessage = debugMessage;
            return result;
        }
    }
}
