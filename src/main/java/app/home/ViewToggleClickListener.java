/*
 * A click handler bound to a StreamFragment, where index picks the action. Index 0 opens the
 * category picker; any other index flips isSmallView. The picker is offered only when categories
 * are loaded, and it passes the current selection plus a CategorySelectListener for the result.
 * The flip saves isStreamSmallView, then updates the menu icon and rebuilds the layout manager.
 */
package app.home;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.velbevel.devplayer.models.CategoryModel;

import java.util.ArrayList;
import java.util.Collection;

import app.prefs.AppPrefs;
import app.util.DialogUtils;

public final class ViewToggleClickListener implements View.OnClickListener {
    public final int index;
    public final StreamFragment owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                StreamFragment streamFragment = this.owner;
                StreamFragment.Companion companion = StreamFragment.Companion;
                Intrinsics.checkNotNullParameter(streamFragment, "this$0");
                Collection<CategoryModel> arrayList = streamFragment.categories;
                // Null or empty categories make the click do nothing.
                if (!(arrayList == null || arrayList.isEmpty())) {
                    // requireContext throws IllegalStateException if the fragment is not attached.
                    Context context = streamFragment.requireContext();
                    ArrayList<CategoryModel> categories = streamFragment.categories;
                    Intrinsics.checkNotNull(categories);
                    DialogUtils.INSTANCE.showCategoryDialog(context, categories, streamFragment.selectedCategory, new CategorySelectListener(streamFragment));
                    return;
                }
                return;
            default:
                StreamFragment streamFragment2 = this.owner;
                StreamFragment.Companion companion2 = StreamFragment.Companion;
                Intrinsics.checkNotNullParameter(streamFragment2, "this$0");
                // Example: false becomes true, is saved as true, and the icon and layout follow.
                boolean newMode = !streamFragment2.isSmallView;
                streamFragment2.isSmallView = newMode;
                // With no editor the toggle still applies in memory but is not saved.
                SharedPreferences.Editor editor = AppPrefs.editor;
                if (editor != null) {
                    editor.putBoolean("isStreamSmallView", newMode);
                }
                SharedPreferences.Editor editor2 = AppPrefs.editor;
                if (editor2 != null) {
                    editor2.apply();
                }
                streamFragment2.updateMenuIcon();
                streamFragment2.setupLayoutManager();
                return;
        }
    }

    public ViewToggleClickListener(StreamFragment streamFragment, int index) {
        this.index = index;
        this.owner = streamFragment;
    }
}
