// Stand-in for a resource cache's entry handle (outside code, renamed package).
package cache;

public class EntryHandle {
    public Runnable onStart;
    public Binding binding;
    public Object key;

    public Object key() {
        return key;
    }

    public static class Binding {
        public Object target;
    }
}
