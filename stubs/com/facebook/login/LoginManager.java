// Stand-in for the Facebook SDK's login manager (outside code: sign-in), called only by a dead path of
// ads.bridge.DelegatingCallback: smallest body.
package com.facebook.login;

import android.os.Bundle;
import com.facebook.LoginStatusCallback;

public class LoginManager {
    public static void c(String loggerRef, LoginLogger logger, LoginStatusCallback callback, String applicationId, Bundle result) {
    }
}
