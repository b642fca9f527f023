// Stand-in for Material's ScrimInsetsFrameLayout with the field names the app carried (outside code).
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import androidx.core.view.WindowInsetsCompat;

public class ScrimInsetsFrameLayout extends FrameLayout {
    public Drawable b;
    public Rect c_3;

    public ScrimInsetsFrameLayout(Context context) {
        super(context);
    }

    /** Called when the insets change. */
    public void e(WindowInsetsCompat insets) {
    }
}
