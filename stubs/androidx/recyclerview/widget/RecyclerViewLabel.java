// Stands in for the public RecyclerView.exceptionLabel() of the app's shrunk androidx build; the
// published recyclerview keeps it package-private.
package androidx.recyclerview.widget;

public final class RecyclerViewLabel {
    public static String of(RecyclerView view) {
        return view.exceptionLabel();
    }
}
