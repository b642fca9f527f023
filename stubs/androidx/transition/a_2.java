// Stand-in for a merged function class the app carried under this name (outside code).
package androidx.transition;

import java.util.function.Function;

public class a_2 {
    private final Function<Object, Object> function;

    public a_2(Function<Object, Object> function) {
        this.function = function;
    }

    public Object apply(Object argument) {
        return function.apply(argument);
    }
}
