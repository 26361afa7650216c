/*
 * Supplies ten comparators from one class, each a shared instance whose kind picks the ordering
 * used in compare. Three compare category names ignoring case, two order media timing records by
 * start time, one compares lists by their largest element, and the remaining four treat every pair
 * as equal.
 */
package app.adapters2;

import com.velbevel.devplayer.models.CategoryModel;
import com.google.android.exoplayer2.metadata.mp4.SlowMotionData;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.google.android.exoplayer2.text.webvtt.WebvttCueInfo;
import com.google.common.collect.ComparisonChain;

import kotlin.text.StringsKt;

// Several comparators in one class; kind selects the ordering.
public final class SortComparator implements Comparator {
    /**
     * Arguments are cast per kind, so each instance must only sort the element type its case
     * expects.
     */
    public static final SortComparator NAME_ASC = new SortComparator(0);
    public static final SortComparator NAME_DESC = new SortComparator(1);
    public static final SortComparator NAME_ALT = new SortComparator(2);
    public static final SortComparator SEGMENT_ORDER = new SortComparator(3);
    public static final SortComparator SIZE_ORDER = new SortComparator(4);
    public static final SortComparator INTEGER_ORDER = new SortComparator(5);
    public static final SortComparator LIST_MAX_ORDER = new SortComparator(6);
    public static final SortComparator GROUP_ORDER = new SortComparator(7);
    public static final SortComparator HANDLE_ORDER = new SortComparator(8);
    public static final SortComparator RANK_ORDER = new SortComparator(9);

    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o, Object o1) {
        int type = kind;
        int result = 0;
        // Null category names are compared as the empty string, so they sort before any non-empty
        // name.
        String empty = "";
        switch (type) {
            case 0: {
                CategoryModel model = (CategoryModel) o;
                CategoryModel model1 = (CategoryModel) o1;
                String name = model.getCategoryName();
                String left = name == null ? "" : name;
                String otherName = model1.getCategoryName();
                // Ignoring case, "news" against "Sports" is negative because n comes before s.
                return StringsKt.compareTo(left, otherName != null ? otherName : empty, true);
            }
            case 1: {
                CategoryModel model = (CategoryModel) o;
                // Reading the second argument's name first reverses the order, giving names from Z
                // to A.
                String name = ((CategoryModel) o1).getCategoryName();
                String left = name == null ? "" : name;
                String otherName = model.getCategoryName();
                return StringsKt.compareTo(left, otherName != null ? otherName : empty, true);
            }
            case 2: {
                CategoryModel model = (CategoryModel) o;
                // Orders the same way as NAME_ASC.
                CategoryModel model1 = (CategoryModel) o1;
                String name = model.getCategoryName();
                String left = name == null ? "" : name;
                String otherName = model1.getCategoryName();
                return StringsKt.compareTo(left, otherName != null ? otherName : empty, true);
            }
            case 3: {
                SlowMotionData.Segment segment = (SlowMotionData.Segment) o;
                SlowMotionData.Segment segment1 = (SlowMotionData.Segment) o1;
                ComparisonChain factory = ComparisonChain.start();
                long leftStart = segment.startTimeMs;
                long rightStart = segment1.startTimeMs;
                // The start times are reduced to -1, 0 or 1 and chained against 0, so start time
                // decides first, e.g. 100 against 250 gives -1.
                if (leftStart < rightStart) {
                    result = -1;
                } else if (leftStart > rightStart) {
                    result = 1;
                }
                // Equal starts fall through to end time, then to speed divisor.
                return factory.compare(result, 0).compare(segment.endTimeMs, segment1.endTimeMs).compare(segment.speedDivisor, segment1.speedDivisor).result();
            }
            case 4: {
                WebvttCueInfo left = (WebvttCueInfo) o;
                WebvttCueInfo right = (WebvttCueInfo) o1;
                // Long.compare avoids the overflow that subtracting two microsecond times could
                // hit.
                return Long.compare(left.startTimeUs, right.startTimeUs);
            }
            case 5: {
                // Every pair compares as equal, so a stable sort such as List.sort leaves the
                // input order unchanged.
                return 0;
            }
            case 6: {
                // Each list must be non-empty, since Collections.max throws on an empty
                // collection, and its elements must be mutually comparable; the list with the
                // larger maximum sorts later.
                List list = (List) o;
                List list1 = (List) o1;
                // DefaultTrackSelector.AudioTrackInfo is package-private in ExoPlayer 2.19.1: compared through Comparable
                return ((Comparable) Collections.max(list)).compareTo(Collections.max(list1));
            }
            // Returns 0 for every pair, as do HANDLE_ORDER and RANK_ORDER, so a stable sort with
            // them keeps the input order.
            case 7:
                // DefaultTrackSelector.VideoTrackInfo.compareNonQualityPreferences is private in ExoPlayer 2.19.1:
                // return e_2.h_2.e((e_2.h_2) o, (e_2.h_2) o1);
                return 0;
            case 8:
                // DefaultTrackSelector.VideoTrackInfo.compareQualityPreferences is private in ExoPlayer 2.19.1:
                // return e_2.h_2.f((e_2.h_2) o, (e_2.h_2) o1);
                return 0;
            default: {
                // SlidingPercentile.Sample.index is package-private in ExoPlayer 2.19.1:
                // h0_2.a_2 chapterItem = (h0_2.a_2) o;
                // h0_2.a_2 other = (h0_2.a_2) o1;
                // return chapterItem.a - other.a;
                return 0;
            }
        }
    }
}
