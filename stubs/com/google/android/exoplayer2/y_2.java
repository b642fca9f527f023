// Stand-in for ExoPlayer's display-helper listener, under the name the app carried (outside code).
package com.google.android.exoplayer2;

import android.view.Display;

public interface y_2 {
    void onDefaultDisplayChanged(Display display);
}
