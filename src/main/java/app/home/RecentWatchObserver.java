/*
 * Fills two more home rows from observed list updates, with the branch fixed by the kind given at
 * construction. Kind 0 stores the list as the owner's seriesList and builds a StreamAdapter for
 * the recent series row. Any other kind treats the list as recently watched movies, relabels the
 * heading for one login type and builds its adapter. Each branch shows its row for a non-empty
 * list and hides it for a null or empty one. Every view is looked up through findViewCached and
 * skipped when missing.
 */
package app.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters2.StreamAdapter;
import app.ui.click.ErrorLogger;
import app.epg2.StreamOptionsMenu;
import app.prefs.AppPrefs;

import com.velbevel.devplayer.models.StreamDataModel;
import com.lplay.lplayer.R;

import java.util.ArrayList;
import java.util.Collection;

public final class RecentWatchObserver implements Observer {
    public final int kind;
    public final HomeFragment owner;

    public RecentWatchObserver(HomeFragment homeFragment, int i) {
        this.kind = i;
        this.owner = homeFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                HomeFragment homeFragment = this.owner;
                // The list is stored before the context check, so the owner keeps the latest list
                // even when the views are not touched.
                homeFragment.seriesList = (ArrayList) obj;
                Context context = homeFragment.getContext();
                // With no context the row is neither shown nor hidden.
                if (context != null) {
                    Collection collection = homeFragment.seriesList;
                    if (!(collection == null || collection.isEmpty())) {
                        LinearLayout linearLayout = (LinearLayout) homeFragment.findViewCached(R.id.ll_outer_recent_series);
                        if (linearLayout != null) {
                            ErrorLogger.showView(linearLayout, true);
                        }
                        ArrayList<StreamDataModel> arrayList = homeFragment.seriesList;
                        StreamOptionsMenu popUpHelper = homeFragment.getPopUpHelper();
                        // Each non-empty emission replaces seriesAdapter with a new adapter, which
                        // is then attached to the series RecyclerView.
                        homeFragment.seriesAdapter = new StreamAdapter(arrayList, context, "series", "-1", false, homeFragment, popUpHelper);
                        RecyclerView recyclerView = (RecyclerView) homeFragment.findViewCached(R.id.recyclerViewRecentSeries);
                        if (recyclerView != null) {
                            recyclerView.setAdapter(homeFragment.seriesAdapter);
                        }
                    } else {
                        LinearLayout linearLayout2 = (LinearLayout) homeFragment.findViewCached(R.id.ll_outer_recent_series);
                        if (linearLayout2 != null) {
                            ErrorLogger.hideView(linearLayout2, true);
                        }
                    }
                }
                return;
            }
            default: {
                HomeFragment homeFragment2 = this.owner;
                ArrayList arrayList2 = (ArrayList) obj;
                if (!(arrayList2 == null || arrayList2.isEmpty())) {
                    String str;
                    // The login type falls back to "xtream code api" both when the preferences are
                    // null and when getString returns null, so str is never null at the
                    // comparison.
                    SharedPreferences sharedPreferences = AppPrefs.prefs;
                    if (sharedPreferences != null) {
                        str = sharedPreferences.getString("login_type", "xtream code api");
                    } else {
                        str = null;
                    }
                    if (str == null) {
                        str = "xtream code api";
                    }
                    // Only an exact "xtream code m3u" match sets the heading to the
                    // continues_watch string. Every other login type leaves the heading text as it
                    // was.
                    if ("xtream code m3u".equals(str)) {
                        TextView textView = (TextView) homeFragment2.findViewCached(R.id.text_continue_watch);
                        if (textView != null) {
                            textView.setText(homeFragment2.getString(R.string.continues_watch));
                        }
                    }
                    LinearLayout linearLayout3 = (LinearLayout) homeFragment2.findViewCached(R.id.ll_recent_watch_movie);
                    if (linearLayout3 != null) {
                        ErrorLogger.showView(linearLayout3, true);
                    }
                    Context context2 = homeFragment2.getContext();
                    // Without a context the row is still shown but keeps its earlier adapter.
                    if (context2 != null) {
                        StreamOptionsMenu popUpHelper2 = homeFragment2.getPopUpHelper();
                        // The movie adapter is kept in favouriteAdapter and, like the series one,
                        // is rebuilt on each non-empty emission.
                        homeFragment2.favouriteAdapter = new StreamAdapter(arrayList2, context2, "recent_watch_movie", "-4", false, homeFragment2, popUpHelper2);
                        RecyclerView recyclerView2 = (RecyclerView) homeFragment2.findViewCached(R.id.recyclerViewRecentWatchMovie);
                        if (recyclerView2 != null) {
                            recyclerView2.setAdapter(homeFragment2.favouriteAdapter);
                        }
                    }
                } else {
                    // A null or empty list hides the recent-watch movie row and leaves the heading
                    // untouched.
                    LinearLayout linearLayout = (LinearLayout) homeFragment2.findViewCached(R.id.ll_recent_watch_movie);
                    if (linearLayout != null) {
                        ErrorLogger.hideView(linearLayout, true);
                    }
                }
                return;
            }
        }
    }
}
