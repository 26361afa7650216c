/*
 * A click handler bound to a StreamFragment, where index picks the action. Index 0 goes back in
 * the host activity; any other index cycles the live item type stored under liveItemType. The
 * cycle saves the new type, clears both adapters and rebuilds the layout manager. It then
 * refilters either the channel adapter or the stream adapter with an empty query before refreshing
 * the toggle and the adapter. The list-or-grid choice is read back from preferences after saving,
 * so with a working editor it reflects the new type.
 */
package app.home;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import app.adapters.ChannelAdapter;
import app.adapters2.StreamAdapter;
import app.prefs.AppPrefs;

public final class LiveToggleClickListener implements View.OnClickListener {
    public final int index;
    public final StreamFragment owner;

    public LiveToggleClickListener(StreamFragment streamFragment, int index) {
        this.index = index;
        this.owner = streamFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                Fragment fragment = this.owner;
                StreamFragment streamFragment = (StreamFragment) fragment;
                StreamFragment.Companion companion = StreamFragment.Companion;
                Intrinsics.checkNotNullParameter(streamFragment, "this$0");
                ComponentActivity activity = fragment.getActivity();
                // A detached fragment has no activity, so the click does nothing.
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
                return;
            default:
                StreamFragment streamFragment2 = this.owner;
                StreamFragment.Companion companion2 = StreamFragment.Companion;
                Intrinsics.checkNotNullParameter(streamFragment2, "this$0");
                SharedPreferences sharedPreferences = AppPrefs.prefs;
                // Missing preferences count as type 1, so the first click moves to type 2.
                int currentMode = sharedPreferences != null ? sharedPreferences.getInt("liveItemType", 1) : 1;
                // Cycles the item type 1 -> 2 -> 3 -> 1; unknown values fall back to 1.
                int nextMode = currentMode;
                // isGridLayout ends up true for the new types 2 and 3, and false for 1.
                switch (currentMode) {
                    case 1:
                        streamFragment2.isGridLayout = true;
                        nextMode = 2;
                        break;
                    case 2:
                        streamFragment2.isGridLayout = true;
                        nextMode = 3;
                        break;
                    case 3:
                        streamFragment2.isGridLayout = false;
                        nextMode = 1;
                        break;
                    default:
                        streamFragment2.isGridLayout = false;
                        nextMode = 1;
                        break;
                }
                SharedPreferences.Editor editor = AppPrefs.editor;
                if (editor != null) {
                    editor.putInt("liveItemType", nextMode);
                }
                SharedPreferences.Editor editor2 = AppPrefs.editor;
                if (editor2 != null) {
                    // apply updates the in-memory preferences at once, which the read in the live
                    // branch below relies on.
                    editor2.apply();
                }
                // With both adapters cleared, the filter calls below run only if
                // setupLayoutManager assigns a new adapter.
                streamFragment2.streamAdapter = null;
                streamFragment2.liveAdapter = null;
                streamFragment2.setupLayoutManager();
                // Example: live content going from type 3 to 1 takes the channel path; going from
                // type 1 to 2 falls through to the stream adapter.
                if (Intrinsics.areEqual(streamFragment2.contentType, "live")) {
                    SharedPreferences sharedPreferences2 = AppPrefs.prefs;
                    boolean isListMode = (sharedPreferences2 != null ? sharedPreferences2.getInt("liveItemType", 1) : 1) == 1;
                    ChannelAdapter channelAdapter = streamFragment2.liveAdapter;
                    if (isListMode) {
                        if (channelAdapter != null) {
                            channelAdapter.new ChannelFilter().filter("");
                        }
                        streamFragment2.setupViewModeToggle();
                        streamFragment2.setupAdapter();
                        return;
                    }
                }
                // Non-live content always takes this path, whatever the item type.
                StreamAdapter streamAdapter = streamFragment2.streamAdapter;
                if (streamAdapter != null) {
                    streamAdapter.new StreamFilter().filter("");
                }
                streamFragment2.setupViewModeToggle();
                streamFragment2.setupAdapter();
                return;
        }
    }
}
