// Stand-in for a fragment reference type (outside code, renamed package).
package fragments;

public class FragmentRef {
}
