package app.adapters2;

import com.velbevel.devplayer.models.CategoryModel;
import com.google.android.exoplayer2.metadata.mp4.SlowMotionData;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kd.k_2;
import v9.n_2;
import w7.d_2;
import x7.e_2;
import z7.h0_2;

// Several comparators in one class; kind selects the ordering.
public final class SortComparator implements Comparator {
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
        String empty = "";
        switch (type) {
            case 0: {
                CategoryModel model = (CategoryModel) o;
                CategoryModel model1 = (CategoryModel) o1;
                String name = model.categoryName;
                String left = name == null ? "" : name;
                String otherName = model1.categoryName;
                return k_2.g(left, otherName != null ? otherName : empty);
            }
            case 1: {
                CategoryModel model = (CategoryModel) o;
                String name = ((CategoryModel) o1).categoryName;
                String left = name == null ? "" : name;
                String otherName = model.categoryName;
                return k_2.g(left, otherName != null ? otherName : empty);
            }
            case 2: {
                CategoryModel model = (CategoryModel) o;
                CategoryModel model1 = (CategoryModel) o1;
                String name = model.categoryName;
                String left = name == null ? "" : name;
                String otherName = model1.categoryName;
                return k_2.g(left, otherName != null ? otherName : empty);
            }
            case 3: {
                SlowMotionData.Segment segment = (SlowMotionData.Segment) o;
                SlowMotionData.Segment segment1 = (SlowMotionData.Segment) o1;
                n_2 factory = n_2.a;
                long leftStart = segment.a;
                long rightStart = segment1.a;
                if (leftStart < rightStart) {
                    result = -1;
                } else if (leftStart > rightStart) {
                    result = 1;
                }
                return factory.g(result).b(segment.g, segment1.g).a(segment.h, segment1.h).f();
            }
            case 4: {
                d_2 left = (d_2) o;
                d_2 right = (d_2) o1;
                return Long.compare(left.b, right.b);
            }
            case 5: {
                return 0;
            }
            case 6: {
                List list = (List) o;
                List list1 = (List) o1;
                return ((e_2.a_2) Collections.max(list)).compareTo((e_2.a_2) Collections.max(list1));
            }
            case 7: {
                return e_2.h_2.e((e_2.h_2) o, (e_2.h_2) o1);
            }
            case 8: {
                return e_2.h_2.f((e_2.h_2) o, (e_2.h_2) o1);
            }
            default: {
                h0_2.a_2 chapterItem = (h0_2.a_2) o;
                h0_2.a_2 other = (h0_2.a_2) o1;
                return chapterItem.a - other.a;
            }
        }
    }
}
