// Stand-in for a stream owner with a state listener (outside code, renamed package).
package stream;

public class StreamOwner {
    public Listener listener;
    public Object state;

    public interface Listener {
        void onFlagChanged(Object state, boolean flag);
    }
}
