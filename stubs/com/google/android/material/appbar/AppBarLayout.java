// Stand-in for Material Components' AppBarLayout with the field names the app carried (outside code), used only by a dead case of app.bridge3.DelegatingAdapter.
package com.google.android.material.appbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import androidx.core.view.WindowInsetsCompat;

public class AppBarLayout extends LinearLayout {
    public WindowInsetsCompat lastInsets;
    public Drawable statusBarForeground;

    public AppBarLayout(Context context) {
        super(context);
    }

    public int getTopInset() {
        return lastInsets != null ? lastInsets.getSystemWindowInsetTop() : 0;
    }
}
