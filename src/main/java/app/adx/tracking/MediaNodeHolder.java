/*
 * Holds a DOM node that must not be null; the check fails at construction rather than on later
 * use.
 */
package app.adx.tracking;

import com.tp.adx.sdk.util.Preconditions;

import org.w3c.dom.Node;

public final class MediaNodeHolder {
    public final Node mediaNode;

    public MediaNodeHolder(final Node mediaNode) {
        Preconditions.checkNotNull(mediaNode, "mediaNode cannot be null");
        this.mediaNode = mediaNode;
    }
}
