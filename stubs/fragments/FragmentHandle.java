// Stand-in for a fragment handle type (outside code, renamed package).
package fragments;

public class FragmentHandle {
}
