/*
 * Builds the track selections for a whole array of definitions, creating one fixed selection of
 * type j per entry.
 */
package com.google.android.exoplayer2.offline;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class i implements ExoTrackSelection.Factory {
    /**
     * The bandwidth meter, period id and timeline are not read; only each definition's group and
     * tracks matter.
     */
    @Override // com.google.android.exoplayer2.trackselection.ExoTrackSelection.Factory
    public final ExoTrackSelection[] createTrackSelections(ExoTrackSelection.Definition[] definitions, BandwidthMeter bandwidthMeter, MediaSource.MediaPeriodId mediaPeriodId, Timeline timeline) {
        // The output has the same length and indexes as the input, so slot i answers definition i,
        // and an empty array gives an empty result.
        ExoTrackSelection[] selections = new ExoTrackSelection[definitions.length];
        for (int i = 0; i < definitions.length; i++) {
            ExoTrackSelection.Definition definition = definitions[i];
            // A null definition stays null rather than being skipped, which keeps indexes aligned;
            // for [d0, null, d2] the result is [j, null, j].
            selections[i] = definition == null ? null : new j(definition.group, definition.tracks);
        }
        return selections;
    }
}
