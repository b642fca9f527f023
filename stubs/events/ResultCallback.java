// Stand-in for a library callback interface the app's merged class implements (outside code, renamed package).
package events;

public interface ResultCallback {
}
