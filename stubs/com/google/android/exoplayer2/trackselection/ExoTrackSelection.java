// Stand-in for ExoPlayer 2's ExoTrackSelection (outside code): the members the app's fixed selection
// and its factory implement.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.chunk.MediaChunkIterator;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import java.util.List;

/**
 * The real interface declares many more members, such as enable, disable and getSelectedFormat;
 * this stub has only these four.
 */
public interface ExoTrackSelection {
    int getSelectedIndex();

    Object getSelectionData();

    int getSelectionReason();

    void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs,
            List<?> queue, MediaChunkIterator[] mediaChunkIterators);

    final class Definition {
        public final TrackGroup group;
        public final int[] tracks;

        public Definition(TrackGroup group, int... tracks) {
            this.group = group;
            this.tracks = tracks;
        }
    }

    interface Factory {
        ExoTrackSelection[] createTrackSelections(Definition[] definitions, BandwidthMeter bandwidthMeter,
                MediaSource.MediaPeriodId mediaPeriodId, Timeline timeline);
    }
}
