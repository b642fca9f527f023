// Stand-in for the Facebook SDK's login logger (outside code: sign-in): the type only.
package com.facebook.login;

public class LoginLogger {
}
