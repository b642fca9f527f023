/*
 * Stateless class; both constructors do nothing and the int argument is ignored.
 */
package ranges;

public class EmptyProgression {
    public EmptyProgression() {}

    public EmptyProgression(int ignored) {}
}
