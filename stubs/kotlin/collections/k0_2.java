// Stand-in for an obfuscated Kotlin stdlib class that the app carries under this name (outside code), used only by a dead kind of app.ads.bridge.SwitchFunction: smallest body.
package kotlin.collections;

import java.lang.annotation.Annotation;
import java.util.AbstractList;

public class k0_2 extends AbstractList<Annotation> {
    @Override
    public Annotation get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int size() {
        return 0;
    }
}
