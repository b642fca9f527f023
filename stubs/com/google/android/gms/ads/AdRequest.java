// Stand-in for the Google Mobile Ads SDK's AdRequest (outside code: ad SDK): a request made by its builder.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
