// Stand-in for Cronet UrlRequest (outside code: Cronet).
package org.chromium.net;

public abstract class UrlRequest {
    public abstract void cancel();
}
