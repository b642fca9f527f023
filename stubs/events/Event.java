// Stand-in for a Firebase components event under a renamed package (outside code).
package events;

public class Event {
}
