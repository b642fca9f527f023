// Stand-in for the Google Mobile Ads SDK's ad inspector error (outside code: ad SDK).
package com.google.android.gms.ads;

public final class AdInspectorError {
}
