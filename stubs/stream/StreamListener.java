// Stand-in for a stream listener interface the app's merged class implements (outside code, renamed package).
package stream;

public interface StreamListener {
}
