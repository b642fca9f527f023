// Stand-in for a fragment lifecycle callback interface (outside code, renamed package).
package fragments;

public interface FragmentCallback {
}
