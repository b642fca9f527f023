// Stand-in for the PubMatic OpenWrap SDK's external user id (outside code: ad SDK).
package com.pubmatic.sdk.common.models;

public final class POBExternalUserId {
    private final String source;
    private final String id;
    private int atype;

    public POBExternalUserId(String source, String id) {
        this.source = source;
        this.id = id;
    }

    public String getSource() {
        return source;
    }

    public String getId() {
        return id;
    }

    public int getAtype() {
        return atype;
    }

    public void setAtype(int atype) {
        this.atype = atype;
    }
}
