// Stand-in for the Google Mobile Ads SDK's ad inspector callback (outside code: ad SDK).
package com.google.android.gms.ads;

public interface OnAdInspectorClosedListener {
    void onAdInspectorClosed(AdInspectorError error);
}
