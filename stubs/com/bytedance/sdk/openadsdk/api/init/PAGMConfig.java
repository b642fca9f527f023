// Stand-in for the Pangle SDK's mediation init config (outside code: ad SDK): app id and debug log.
package com.bytedance.sdk.openadsdk.api.init;

public final class PAGMConfig {
    final String appId;
    final boolean debugLog;

    private PAGMConfig(Builder builder) {
        appId = builder.appId;
        debugLog = builder.debugLog;
    }

    public static final class Builder {
        private String appId;
        private boolean debugLog;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder debugLog(boolean debugLog) {
            this.debugLog = debugLog;
            return this;
        }

        public PAGMConfig build() {
            return new PAGMConfig(this);
        }
    }
}
