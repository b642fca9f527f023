/*
 * A track selection that never adapts: it reports index 0 as selected, no selection data and
 * reason 0, and ignores every update call, so the choice made at construction stays fixed.
 */
package com.google.android.exoplayer2.offline;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.chunk.MediaChunkIterator;
import com.google.android.exoplayer2.trackselection.BaseTrackSelection;

import java.util.List;

public final class j extends BaseTrackSelection {
    @Override // com.google.android.exoplayer2.trackselection.ExoTrackSelection
    public final int getSelectedIndex() {
        return 0;
    }

    @Override // com.google.android.exoplayer2.trackselection.ExoTrackSelection
    public final Object getSelectionData() {
        return null;
    }

    @Override // com.google.android.exoplayer2.trackselection.ExoTrackSelection
    public final int getSelectionReason() {
        return 0;
    }

    /**
     * Passes the group and track indices straight to BaseTrackSelection, which holds them.
     */
    public j(TrackGroup trackGroup, int[] tracks) {
        super(trackGroup, tracks);
    }

    /**
     * Left empty, so buffered chunks, timings and iterators have no effect on the selected index.
     */
    @Override // com.google.android.exoplayer2.trackselection.ExoTrackSelection
    public final void updateSelectedTrack(long first, long second, long third, List list, MediaChunkIterator[] mediaChunkIterators) {
    }
}
