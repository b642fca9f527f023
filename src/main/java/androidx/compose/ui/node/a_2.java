/*
 * Implements many unrelated orderings in one Comparator class and picks one by the id fixed at
 * construction. compare switches on that id. Most cases cast both arguments and call a compare
 * method of the element type. Cases 17 to 19, 23 to 25, 27, 28 and the default compute the result
 * in place. Cases 23 and 27 create new instances with ids 26 and 27 to find list maxima and to
 * chain comparisons, so those ids must keep their meaning.
 */
package androidx.compose.ui.node;

import androidx.compose.ui.text.android.LayoutIntrinsicsKt;
import androidx.media3.datasource.cache.CacheSpan;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.extractor.metadata.mp4.SlowMotionData;

import com.adsurge.adn.R.EntryOrder;
import com.adsurge.adn.R.FusionAd;
import com.adsurge.adn.R.RankedEntry;
import com.adsurge.adn.ranking.Ranker;
import com.adsurge.adn.ranking.RequestOrder;
import com.adsurge.adn.request.AdRequest2;
import com.applovin.impl.o7;
import com.applovin.impl.p7_2;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.text.webvtt.WebvttCueInfo;
import com.google.android.exoplayer2.text.webvtt.c;
import com.google.android.exoplayer2.trackselection.BaseTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.b_2;
import com.google.android.exoplayer2.trackselection.f;
import com.google.android.exoplayer2.trackselection.h;
import com.google.android.exoplayer2.ui.p_2;
import com.google.android.exoplayer2.util.Util;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ordering.ActiveChain;
import ordering.CompareChain;
import ordering.SortOrder;

import kotlin.Pair;

public final class a_2 implements Comparator {
    /**
     * Selects the ordering that compare uses. Because it is final, one instance keeps the same
     * ordering across every sort it is used in.
     */
    public final int b;

    public a_2(int comparatorId) {
        this.b = comparatorId;
    }

    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        switch (this.b) {
            case 0:
                return LayoutNode.a((LayoutNode) left, (LayoutNode) right);
            case 1:
                return LayoutIntrinsicsKt.a((Pair) left, (Pair) right);
            case 2:
                return LeastRecentlyUsedCacheEvictor.a((CacheSpan) left, (CacheSpan) right);
            case 3:
                return SlowMotionData.Segment.a((SlowMotionData.Segment) left, (SlowMotionData.Segment) right);
            case 4:
                return FusionAd.Candidate.compare((FusionAd.Candidate) left, (FusionAd.Candidate) right);
            case 5:
                return EntryOrder.compare((RankedEntry) left, (RankedEntry) right);
            case 6:
                return RequestOrder.compare((AdRequest2) left, (AdRequest2) right);
            case 7:
                return Ranker.Group.compareLists((List) left, (List) right);
            case 8:
                return Ranker.compareIntegers((Integer) left, (Integer) right);
            case 9:
                return Ranker.ListComparison.compare((List) left, (List) right);
            case 10:
                return Ranker.ListRanking.compare((List) left, (List) right);
            case 11:
                return Ranker.ListOrdering.compare((List) left, (List) right);
            case 12:
                return Ranker.Group.compare((Ranker.Group) left, (Ranker.Group) right);
            case 13:
                return Ranker.Group.compareAlternate((Ranker.Group) left, (Ranker.Group) right);
            // Cases 14 and 15 both use natural ordering, and a null left argument throws
            // NullPointerException.
            case 14:
                return ((Comparable) left).compareTo((Comparable) right);
            case 15:
                return ((Comparable) left).compareTo((Comparable) right);
            case 16:
                return o7.b((p7_2) left, (p7_2) right);
            // Downloads sort by start time in ascending order. For example, 100 ms comes before
            // 200 ms because compareLong returns a negative value.
            case 17:
                Download download = (Download) left;
                Download otherDownload = (Download) right;
                return Util.compareLong(download.startTimeMs, otherDownload.startTimeMs);
            // Orders holders by the int b inside each holder's field a, in ascending order.
            case 18:
                c webvttCueHolder = (c) left;
                c otherCueHolder = (c) right;
                return Integer.compare(webvttCueHolder.a.b, otherCueHolder.a.b);
            // Long.compare avoids the overflow that subtracting two microsecond start times could
            // cause.
            case 19:
                WebvttCueInfo webvttCueInfo = (WebvttCueInfo) left;
                WebvttCueInfo otherCueInfo = (WebvttCueInfo) right;
                return Long.compare(webvttCueInfo.startTimeUs, otherCueInfo.startTimeUs);
            case 20:
                return BaseTrackSelection.a((Format) left, (Format) right);
            case 21:
                return DefaultTrackSelector.d((Integer) left, (Integer) right);
            case 22:
                return DefaultTrackSelector.c((Integer) left, (Integer) right);
            case 23:
                // Compares two candidate lists in three steps and stops at the first nonzero
                // result. First it compares each list's maximum under ordering 26 using h.d, then
                // the list sizes, then each list's maximum under ordering 27 using ordering 27.
                // Collections.max throws NoSuchElementException on an empty list.
                List candidates = (List) left;
                List otherCandidates = (List) right;
                return CompareChain.ofResult(h.d((h) Collections.max(candidates, new a_2(26)), (h) Collections.max(otherCandidates, new a_2(26)))).compareInts(candidates.size(), otherCandidates.size()).compareWith((h) Collections.max(candidates, new a_2(27)), (h) Collections.max(otherCandidates, new a_2(27)), new a_2(27)).result();
            case 24:
                // Picks each list's maximum by the elements' natural ordering and then compares
                // the two maxima with d. An empty list throws NoSuchElementException.
                List trackInfos = (List) left;
                List otherTrackInfos = (List) right;
                return ((b_2) Collections.max(trackInfos)).d((b_2) Collections.max(otherTrackInfos));
            case 25:
                // Only the first element of each list is compared, and an empty list throws
                // IndexOutOfBoundsException.
                List selections = (List) left;
                List otherSelections = (List) right;
                return ((f) selections.get(0)).d((f) otherSelections.get(0));
            case 26:
                return h.d((h) left, (h) right);
            case 27:
                h trackCandidate = (h) left;
                h otherCandidate = (h) right;
                // The forward value ordering applies only when both f and i are true on the left
                // candidate. Otherwise the ordering is reversed.
                SortOrder qualityOrder = trackCandidate.f && trackCandidate.i ? DefaultTrackSelector.FORMAT_VALUE_ORDERING : DefaultTrackSelector.FORMAT_VALUE_ORDERING.reverse();
                CompareChain chain = ActiveChain.ACTIVE;
                int primaryValue = trackCandidate.j;
                // The chain first compares j under an ordering chosen by the left candidate's
                // forceLowestBitrate setting, then k under qualityOrder, then j again under
                // qualityOrder. The first nonzero step gives the result.
                return chain.compareWith(primaryValue, otherCandidate.j, trackCandidate.g.forceLowestBitrate ? DefaultTrackSelector.FORMAT_VALUE_ORDERING.reverse() : DefaultTrackSelector.NO_ORDER).compareWith(trackCandidate.k, otherCandidate.k, qualityOrder).compareWith(primaryValue, otherCandidate.j, qualityOrder).result();
            case 28:
                p_2 trackDisplayEntry = (p_2) left;
                p_2 otherDisplayEntry = (p_2) right;
                // The arguments are swapped so that b sorts in descending order. For example, b of
                // 3 against b of 5 gives Integer.compare(5, 3) = 1, which places the entry with 3
                // later. Ties fall to c and then d, both in ascending order.
                int compare = Integer.compare(otherDisplayEntry.b, trackDisplayEntry.b);
                if (compare == 0) {
                    compare = trackDisplayEntry.c.compareTo(otherDisplayEntry.c);
                    if (compare == 0) {
                        compare = trackDisplayEntry.d.compareTo(otherDisplayEntry.d);
                    }
                }
                return compare;
            default:
                // Every step here is reversed: a, then c, then d, all in descending order, because
                // the other entry is always the first operand.
                p_2 entry = (p_2) left;
                p_2 otherEntry = (p_2) right;
                int order = Integer.compare(otherEntry.a, entry.a);
                if (order == 0) {
                    order = otherEntry.c.compareTo(entry.c);
                    if (order == 0) {
                        return otherEntry.d.compareTo(entry.d);
                    }
                }
                return order;
        }
    }
}
