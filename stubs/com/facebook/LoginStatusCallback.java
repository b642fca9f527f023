// Stand-in for the Facebook SDK's login status callback (outside code: sign-in): the type only.
package com.facebook;

public interface LoginStatusCallback {
}
