// Stand-in for ExoPlayer 2's Bundleable (outside code): the type and its creator.
package com.google.android.exoplayer2;

import android.os.Bundle;

public interface Bundleable {
    interface Creator<T extends Bundleable> {
        T fromBundle(Bundle bundle);
    }
}
