// Stand-in for Material Components' CollapsingToolbarLayout with the field names the app carried (outside code), used only by a dead case of app.bridge3.DelegatingAdapter.
package com.google.android.material.appbar;

import android.content.Context;
import android.widget.FrameLayout;
import androidx.core.view.WindowInsetsCompat;

public class CollapsingToolbarLayout extends FrameLayout {
    public WindowInsetsCompat lastInsets;

    public CollapsingToolbarLayout(Context context) {
        super(context);
    }
}
