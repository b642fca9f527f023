// Stand-in for a Firebase components event subscriber under a renamed package (outside code).
package events;

public interface EventSubscriber {
    void onEvent(Event event);
}
