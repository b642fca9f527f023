// Stand-in for Material Components side-sheet StateSettlingTracker under a renamed package (outside code).
package sheets;

import com.google.android.material.sidesheet.SideSheetBehavior;

public class SettlingTracker {
    public SideSheetBehavior behavior;
    public boolean posted;
    public int targetState;

    public void settleTo(int state) {
        targetState = state;
    }
}
