// Stand-in for a merged supplier class of the local store (outside code, renamed package).
package support;

import java.util.function.Supplier;
import local.IndexBackfiller;

public class DispatchFunction implements Supplier<Object> {
    private final Object target;
    private final int kind;

    public DispatchFunction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return ((IndexBackfiller) target).backfill();
    }
}
