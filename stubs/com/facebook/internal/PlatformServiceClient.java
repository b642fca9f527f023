// Stand-in for the Facebook SDK's platform service client (outside code: sign-in): its callback.
package com.facebook.internal;

import android.os.Bundle;

public class PlatformServiceClient {
    public interface CompletedListener {
        void completed(Bundle result);
    }
}
