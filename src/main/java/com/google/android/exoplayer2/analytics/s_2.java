/*
 * Keeps a queue of media period ids and a map from ids to the timelines that contain them, and
 * finds the queued period that matches the player's current position and ad state. b returns the
 * first queued id that c accepts against the current period uid and ad indices; it falls back to a
 * separate id only when the queue is empty. d rebuilds the map either from the queue plus d, or
 * from the three single ids when the queue is empty. For each id, a takes the new timeline if it
 * still holds the period, otherwise the previously mapped one.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.util.Util;

import common.AdapterConflictChecker;

import collect.ListSentinel;
import collect.MapBuilders;
import collect.PangleAdHolder;
import collect.SealedList;
import collect.SealedMap;
import collect.SealedMapBuilder;

public final class s_2 {
    public MediaSource.MediaPeriodId d;
    public MediaSource.MediaPeriodId e;
    public MediaSource.MediaPeriodId f;
    public final Timeline.Period a_6;
    public SealedList b;
    public SealedMap c;

    public s_2(Timeline.Period period) {
        this.a_6 = period;
        ListSentinel sentinel = SealedList.SENTINEL;
        this.b = PangleAdHolder.EMPTY;
        this.c = SealedMap.EMPTY;
    }

    public static MediaSource.MediaPeriodId b(Player player, SealedList queue, MediaSource.MediaPeriodId fallbackPeriodId, Timeline.Period period) {
        int nextAdGroupIndex;
        Timeline currentTimeline = player.getCurrentTimeline();
        int currentPeriodIndex = player.getCurrentPeriodIndex();
        // An empty timeline yields a null uid, so c rejects every id, because equals(null) returns
        // false.
        Object uidOfPeriod = currentTimeline.isEmpty() ? null : currentTimeline.getUidOfPeriod(currentPeriodIndex);
        if (player.isPlayingAd() || currentTimeline.isEmpty()) {
            nextAdGroupIndex = -1;
        } else {
            // The position is converted to microseconds and shifted by the period's offset in its
            // window. For example, 5000 ms at an offset of 1,000,000 µs gives 4,000,000 µs before
            // the next ad group is looked up.
            nextAdGroupIndex = currentTimeline.getPeriod(currentPeriodIndex, period).getAdGroupIndexAfterPositionUs(Util.msToUs(player.getCurrentPosition()) - period.getPositionInWindowUs());
        }
        for (int i = 0; i < queue.size(); i++) {
            MediaSource.MediaPeriodId candidate = (MediaSource.MediaPeriodId) queue.get(i);
            if (c(candidate, uidOfPeriod, player.isPlayingAd(), player.getCurrentAdGroupIndex(), player.getCurrentAdIndexInAdGroup(), nextAdGroupIndex)) {
                return candidate;
            }
        }
        // The fallback is consulted only when the queue is empty, so a non-empty queue with no
        // match returns null.
        if (queue.isEmpty() && fallbackPeriodId != null && c(fallbackPeriodId, uidOfPeriod, player.isPlayingAd(), player.getCurrentAdGroupIndex(), player.getCurrentAdIndexInAdGroup(), nextAdGroupIndex)) {
            return fallbackPeriodId;
        }
        return null;
    }

    /**
     * The period uid must match first. While an ad plays, the id must name the same ad group and
     * ad index; otherwise it must be a content id (ad group -1) whose next ad group equals the one
     * computed from the position.
     */
    public static boolean c(MediaSource.MediaPeriodId mediaPeriodId, Object periodUid, boolean isPlayingAd, int adGroupIndex, int adIndexInAdGroup, int nextAdGroupIndex) {
        if (!mediaPeriodId.periodUid.equals(periodUid)) {
            return false;
        }
        return (isPlayingAd && mediaPeriodId.adGroupIndex == adGroupIndex && mediaPeriodId.adIndexInAdGroup == adIndexInAdGroup)
                || (!isPlayingAd && mediaPeriodId.adGroupIndex == -1 && mediaPeriodId.nextAdGroupIndex == nextAdGroupIndex);
    }

    public final void a(SealedMapBuilder builder, MediaSource.MediaPeriodId mediaPeriodId, Timeline timeline) {
        if (mediaPeriodId == null) {
            return;
        }
        // A result of -1 means the new timeline lacks the period, so the id keeps its previously
        // mapped timeline if it has one and is dropped otherwise.
        if (timeline.getIndexOfPeriod(mediaPeriodId.periodUid) != -1) {
            builder.put(mediaPeriodId, timeline);
            return;
        }
        Timeline knownTimeline = (Timeline) this.c.get(mediaPeriodId);
        if (knownTimeline != null) {
            builder.put(mediaPeriodId, knownTimeline);
        }
    }

    public final void d(Timeline timeline) {
        SealedMapBuilder builder = MapBuilders.newBuilder();
        if (this.b.isEmpty()) {
            a(builder, this.e, timeline);
            // The equality checks keep an id from being added twice when e, f and d hold equal
            // values.
            if (!AdapterConflictChecker.equal(this.f, this.e)) {
                a(builder, this.f, timeline);
            }
            if (!AdapterConflictChecker.equal(this.d, this.e) && !AdapterConflictChecker.equal(this.d, this.f)) {
                a(builder, this.d, timeline);
            }
        } else {
            for (int i = 0; i < this.b.size(); i++) {
                a(builder, (MediaSource.MediaPeriodId) this.b.get(i), timeline);
            }
            // d is added after the queue only when the queue does not already contain it.
            if (!this.b.contains(this.d)) {
                a(builder, this.d, timeline);
            }
        }
        // The map is replaced as a whole, so ids that are no longer tracked lose their entries.
        this.c = builder.build();
    }
}
