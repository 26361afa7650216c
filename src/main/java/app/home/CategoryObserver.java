/*
 * A LiveData observer bound to a StreamFragment, where index picks the reaction. Index 0 takes a
 * category list and refreshes category selection and visibility. Any other index pushes a list
 * into the live channel adapter.
 */
package app.home;

import kotlin.jvm.internal.Intrinsics;

import android.widget.LinearLayout;

import com.velbevel.devplayer.models.CategoryModel;

import java.util.ArrayList;

import app.adapters.ChannelAdapter;
import app.ui.click.ErrorLogger;

public final class CategoryObserver implements androidx.lifecycle.Observer {
    public final int index;
    public final StreamFragment owner;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Both branches fail fast through checkNotNullParameter if owner is null.
        switch (this.index) {
            case 0:
                StreamFragment streamFragment = this.owner;
                ArrayList<CategoryModel> arrayList = (ArrayList) obj;
                StreamFragment.Companion companion = StreamFragment.Companion;
                Intrinsics.checkNotNullParameter(streamFragment, "this$0");
                streamFragment.categories = arrayList;
                // Example: with [A, B] and no prior selection, A is chosen; a prior selection B is
                // kept and reselected; a null or empty list skips selection entirely.
                if (!(arrayList == null || arrayList.isEmpty())) {
                    if (streamFragment.selectedCategory == null) {
                        streamFragment.selectedCategory = arrayList.get(0);
                    }
                    streamFragment.selectCategory(streamFragment.selectedCategory);
                }
                streamFragment.setupCategoryList();
                // Content shows only for a non-empty list, so null and empty both hide it.
                streamFragment.setContentVisible(!(arrayList == null || arrayList.isEmpty()));
                ErrorLogger.applyVisibility((LinearLayout) streamFragment.getBinding().progressBar.progressLayout, true);
                return;
            default:
                StreamFragment streamFragment2 = this.owner;
                ArrayList arrayList2 = (ArrayList) obj;
                StreamFragment.Companion companion2 = StreamFragment.Companion;
                Intrinsics.checkNotNullParameter(streamFragment2, "this$0");
                ChannelAdapter channelAdapter = streamFragment2.liveAdapter;
                // An update that arrives before liveAdapter exists is dropped.
                if (channelAdapter != null) {
                    channelAdapter.updateList(arrayList2);
                    return;
                }
                return;
        }
    }

    public CategoryObserver(StreamFragment streamFragment, int index) {
        this.index = index;
        this.owner = streamFragment;
    }
}
