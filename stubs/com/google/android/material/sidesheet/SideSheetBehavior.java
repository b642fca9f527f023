// Stand-in for Material Components SideSheetBehavior as the app carried it, with its shortened member names (outside code).
package com.google.android.material.sidesheet;

import androidx.customview.widget.ViewDragHelper;

public class SideSheetBehavior {
    /** The drag helper. */
    public ViewDragHelper j;
    /** The sheet state (2 = settling). */
    public int i;

    /** Sets the sheet state. */
    public void f(int state) {
        i = state;
    }
}
