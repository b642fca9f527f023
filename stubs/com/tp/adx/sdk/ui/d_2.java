// Stand-in for TradPlus ADX's splash view listener under the name the app carried (outside code).
package com.tp.adx.sdk.ui;

public interface d_2 {
    void a();

    void b();

    void c();

    void d();

    void a(String url);
}
