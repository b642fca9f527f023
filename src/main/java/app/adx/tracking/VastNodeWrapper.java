/*
 * Exposes a constructor that passes a DOM node straight to its superclass.
 */
package app.adx.tracking;

import org.w3c.dom.Node;

public final class VastNodeWrapper extends com.tp.vast.b_2 {
    public VastNodeWrapper(final Node node) {
        super(node);
    }
}
