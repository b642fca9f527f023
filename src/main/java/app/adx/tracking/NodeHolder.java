/*
 * Wraps a DOM node that must not be null, checked at construction without a custom message.
 */
package app.adx.tracking;

import com.tp.adx.sdk.util.Preconditions;

import org.w3c.dom.Node;

public final class NodeHolder {
    public final Node node;

    public NodeHolder(final Node node) {
        Preconditions.checkNotNull(node);
        this.node = node;
    }
}
