// Stand-in for an obfuscated Kotlin stdlib class that the app carries under this name (outside code), used only by a dead kind of app.ads.bridge.SwitchFunction: smallest body.
package kotlin.collections;

import java.util.AbstractCollection;

public abstract class a_2<E> extends AbstractCollection<E> {
}
