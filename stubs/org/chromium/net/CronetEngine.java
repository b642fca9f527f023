// Stand-in for Cronet's CronetEngine (outside code: Cronet, which needs its native library), built only by app.network.CronetInitializer in a dead case: its builder.
package org.chromium.net;

import android.content.Context;

public abstract class CronetEngine {
    public static class Builder {
        public Builder(Context context) {
        }

        public CronetEngine build() {
            throw new UnsupportedOperationException("Cronet's native library is not available");
        }
    }
}
