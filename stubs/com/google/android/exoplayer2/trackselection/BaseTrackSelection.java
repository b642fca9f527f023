// Stand-in for ExoPlayer 2's BaseTrackSelection (outside code): a selection over tracks of one group.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroup;

public abstract class BaseTrackSelection implements ExoTrackSelection {
    protected final TrackGroup group;
    protected final int[] tracks;

    public BaseTrackSelection(TrackGroup group, int... tracks) {
        this.group = group;
        this.tracks = tracks;
    }
}
