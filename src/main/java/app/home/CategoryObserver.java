package app.home;

import android.widget.LinearLayout;

import com.velbevel.devplayer.models.CategoryModel;

import java.util.ArrayList;

import app.adapters.ChannelAdapter;
import app.ui.click.ErrorLogger;

public final class CategoryObserver implements androidx.lifecycle.u_2 {
    public final int index;
    public final StreamFragment owner;

    @Override // androidx.lifecycle.u_2
    public final void g(Object obj) {
        switch (this.index) {
            case 0:
                StreamFragment streamFragment = this.owner;
                ArrayList<CategoryModel> arrayList = (ArrayList) obj;
                StreamFragment.Companion companion = StreamFragment.Companion;
                d3.d_2.h(streamFragment, "this$0");
                streamFragment.categories = arrayList;
                if (!(arrayList == null || arrayList.isEmpty())) {
                    if (streamFragment.selectedCategory == null) {
                        streamFragment.selectedCategory = arrayList.get(0);
                    }
                    streamFragment.selectCategory(streamFragment.selectedCategory);
                }
                streamFragment.setupCategoryList();
                streamFragment.setContentVisible(!(arrayList == null || arrayList.isEmpty()));
                ErrorLogger.applyVisibility((LinearLayout) streamFragment.getBinding().includedLayout.container, true);
                return;
            default:
                StreamFragment streamFragment2 = this.owner;
                ArrayList arrayList2 = (ArrayList) obj;
                StreamFragment.Companion companion2 = StreamFragment.Companion;
                d3.d_2.h(streamFragment2, "this$0");
                ChannelAdapter channelAdapter = streamFragment2.liveAdapter;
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
