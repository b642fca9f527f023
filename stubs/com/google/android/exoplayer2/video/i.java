// Stand-in for ExoPlayer's display helper interface, under the name the app carried (outside code).
package com.google.android.exoplayer2.video;

import com.google.android.exoplayer2.y_2;

public interface i {
    void a(y_2 listener);

    void unregister();
}
