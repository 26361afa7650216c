/*
 * Routes one view click to an action chosen by the integer kind given at construction, with owner
 * supplying the adapter, activity or callback and payload supplying the item or dialog the action
 * works on. Each case casts owner and payload to the types it expects, so whoever creates the
 * listener must pair kind with matching objects or the click throws ClassCastException. Most cases
 * forward the payload to a listener held by the owning adapter; the last two act on a dialog
 * instead.
 */
package app.adapters2;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.view.View;

import com.velbevel.devplayer.models.CategoryModel;
import com.velbevel.devplayer.models.EpgListing;
import com.velbevel.devplayer.models.StreamDataModel;

import app.adapters.ChannelAdapter;
import app.callbacks.AlertBoxCallback;
import app.model2.ChannelItem;
import app.util.AppUtilsKt;

// Click handler shared by several adapters and dialogs; kind selects the action.
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; values 0 to 8 pick their own case and any other value falls to the
     * alert-button case.
     */
    public final int kind;
    public final Object owner;
    public final Object payload;

    public ActionClickListener(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                BackdropPagerAdapter adapter = (BackdropPagerAdapter) owner;
                StreamDataModel model = (StreamDataModel) payload;
                adapter.callBacks.onBackdropClick(model);
                return;
            }
            case 1: {
                EpgAdapter adapter = (EpgAdapter) owner;
                EpgListing model = (EpgListing) payload;
                adapter.listener.onEpgClick(model);
                return;
            }
            case 2: {
                SeasonAdapter2 adapter = (SeasonAdapter2) owner;
                String season = (String) payload;
                // A null season is sent as an empty string, so this listener never receives null.
                adapter.listener.onTextEntered(season == null ? "" : season);
                return;
            }
            case 3: {
                AppListAdapter adapter = (AppListAdapter) owner;
                ApplicationInfo appInfo = (ApplicationInfo) payload;
                // The label is resolved through the adapter's package manager at click time, so
                // the listener gets the display name and the package name together.
                adapter.listener.onAppSelected(appInfo.loadLabel(adapter.packageManager).toString(), appInfo.packageName);
                return;
            }
            case 4: {
                CategoryAdapter2 adapter = (CategoryAdapter2) owner;
                CategoryModel category = (CategoryModel) payload;
                adapter.listener.onCategoryClick(category);
                return;
            }
            case 5: {
                PlaylistCategoryAdapter adapter = (PlaylistCategoryAdapter) owner;
                CategoryModel category = (CategoryModel) payload;
                PlaylistCategoryAdapter.OnCategoryClickListener listener = adapter.getListener();
                // This adapter's listener may be absent; a click then does nothing.
                if (listener != null) {
                    listener.onCategoryClick(category);
                }
                return;
            }
            case 6: {
                ProfileAdapter adapter = (ProfileAdapter) owner;
                ChannelItem item = (ChannelItem) payload;
                adapter.listener.onTextEntered(item.getSubtitle());
                return;
            }
            case 7: {
                ChannelAdapter adapter = (ChannelAdapter) owner;
                StreamDataModel stream = (StreamDataModel) payload;
                // The last argument tells the loader whether the clicked stream is the one already
                // selected, found by comparing the adapter's selected id with the stream's number,
                // e.g. 12 against 12 gives true.
                adapter.epgLoader.onChannelsLoaded(stream, adapter.selectedCategory, adapter.streams, adapter.selectedStreamId == stream.getNum());
                return;
            }
            case 8: {
                Activity activity = (Activity) owner;
                Dialog dialog = (Dialog) payload;
                AppUtilsKt.openAppSettings(activity);
                // Dismissal comes after the settings request, so if opening the settings throws,
                // the dialog stays up.
                dialog.dismiss();
                return;
            }
            default: {
                AlertBoxCallback callback = (AlertBoxCallback) owner;
                Dialog dialog = (Dialog) payload;
                if (callback != null) {
                    // Button code 2 identifies this button to the shared alert callback; a null
                    // callback is skipped but the dialog still closes.
                    callback.onButtonClick(2);
                }
                dialog.dismiss();
                return;
            }
        }
    }
}
