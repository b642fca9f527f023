// Stand-in for Material Components' BottomSheetBehavior (outside code): only the settle call that
// the merged bottom-sheet case of app.sound.ControlRunnable makes.
package com.google.android.material.bottomsheet;

import android.view.View;

public class BottomSheetBehavior<V extends View> {
    public int state;

    public void t(View child, int state, boolean isReleasingView) {
        this.state = state;
    }
}
