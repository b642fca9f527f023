// Stand-in for the TradPlus ADX SDK's obfuscated VAST node wrapper com.tp.vast.b_2 (outside code: an ad SDK).
package com.tp.vast;

import org.w3c.dom.Node;

public class b_2 {
    public final Node node;

    public b_2(Node node) {
        this.node = node;
    }
}
