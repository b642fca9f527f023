// Stand-in for the TradPlus SDK's user data (outside code: ad SDK): the advertising token.
package com.tradplus.ads.base.network.response;

public final class UserDataInfo {
    private String advertisingToken;

    public String getAdvertisingToken() {
        return advertisingToken;
    }

    public void setAdvertisingToken(String advertisingToken) {
        this.advertisingToken = advertisingToken;
    }
}
