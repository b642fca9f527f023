// Stand-in for AdSurge SDK internals (outside code: ad SDK, obfuscated names), called only by dead
// kinds of task.TaskDispatcher: smallest bodies.
package com.adsurge.adn.l;

import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;

public class e_2 {
    public void a(NetworkEvent event) {
    }

    public void a(PlaybackStateEvent event) {
    }

    public void a(PlaybackErrorEvent event) {
    }

    public void a(TrackChangeEvent event) {
    }

    public void a(PlaybackMetrics metrics) {
    }
}
