/*
 * Drives home-screen sections from observed updates, with one class whose branch is fixed by the
 * kind passed to the constructor. Kind 0 ignores the value and calls the owner's onReset. Kind 1
 * treats the value as the list for the backdrop pager. Any other kind treats it as the
 * recent-watch series list and builds its adapter. Every view is looked up through the owner's
 * findViewCached, and a missing view is simply skipped.
 */
package app.home;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters2.StreamAdapter;
import app.ui.click.ErrorLogger;

import com.velbevel.devplayer.models.StreamDataModel;
import com.lplay.lplayer.R;

import java.util.ArrayList;
import java.util.Collection;

public final class ContentObserver implements Observer {
    /**
     * 0 resets, 1 fills the backdrop, and every other value fills the recent-watch series row.
     */
    public final int kind;
    public final HomeFragment owner;

    public ContentObserver(HomeFragment homeFragment, int i) {
        this.kind = i;
        this.owner = homeFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                HomeFragment homeFragment = this.owner;
                homeFragment.onReset();
                return;
            }
            case 1: {
                HomeFragment homeFragment2 = this.owner;
                ArrayList arrayList = (ArrayList) obj;
                ArrayList arrayList2 = new ArrayList<>();
                if (arrayList == null || arrayList.isEmpty()) {
                    Collection collection = homeFragment2.movieList;
                    if (!(collection == null || collection.isEmpty())) {
                        ArrayList<StreamDataModel> arrayList3 = homeFragment2.movieList;
                        arrayList2.addAll(arrayList3);
                    }
                    Collection collection2 = homeFragment2.seriesList;
                    if (!(collection2 == null || collection2.isEmpty())) {
                        ArrayList<StreamDataModel> arrayList4 = homeFragment2.seriesList;
                        arrayList2.addAll(arrayList4);
                    }
                } else if (!(arrayList == null || arrayList.isEmpty())) {
                    arrayList2.addAll(arrayList);
                }
                try {
                    // A non-empty list shows the backdrop and the outer scroll view, then hands
                    // the list to setupViewPager. A null or empty list only hides the backdrop and
                    // leaves the scroll view as it was.
                    if (!(arrayList == null || arrayList.isEmpty())) {
                        RelativeLayout relativeLayout2 = (RelativeLayout) homeFragment2.findViewCached(R.id.rl_backdrop);
                        if (relativeLayout2 != null) {
                            ErrorLogger.showView(relativeLayout2, true);
                        }
                        NestedScrollView nestedScrollView = (NestedScrollView) homeFragment2.findViewCached(R.id.outer_nested_view);
                        if (nestedScrollView != null) {
                            ErrorLogger.showView(nestedScrollView, true);
                        }
                        homeFragment2.setupViewPager(arrayList);
                    } else {
                        RelativeLayout relativeLayout3 = (RelativeLayout) homeFragment2.findViewCached(R.id.rl_backdrop);
                        if (relativeLayout3 != null) {
                            ErrorLogger.hideView(relativeLayout3, true);
                        }
                    }
                } catch (Exception unused) {
                    // Any exception from the view lookups or from setupViewPager hides the
                    // backdrop instead of propagating, so a failed pager setup leaves the section
                    // hidden.
                    RelativeLayout relativeLayout = (RelativeLayout) homeFragment2.findViewCached(R.id.rl_backdrop);
                    if (relativeLayout != null) {
                        ErrorLogger.hideView(relativeLayout, true);
                    }
                }
                return;
            }
            default: {
                HomeFragment homeFragment3 = this.owner;
                ArrayList arrayList6 = (ArrayList) obj;
                // For a non-empty list the row is shown first, and the adapter is built only if
                // the fragment still has a context.
                if (!(arrayList6 == null || arrayList6.isEmpty())) {
                    LinearLayout linearLayout = (LinearLayout) homeFragment3.findViewCached(R.id.ll_recent_watch_series);
                    if (linearLayout != null) {
                        ErrorLogger.showView(linearLayout, true);
                    }
                    Context context = homeFragment3.getContext();
                    // With no context the row stays visible but keeps whatever adapter it had
                    // before.
                    if (context != null) {
                        // Each non-empty emission replaces the owner's recentWatchAdapter with a
                        // new adapter, which is then attached to the series RecyclerView.
                        homeFragment3.recentWatchAdapter = new StreamAdapter(arrayList6, context, "recent_watch_series", "-4", false, homeFragment3, homeFragment3.getPopUpHelper());
                        RecyclerView recyclerView = (RecyclerView) homeFragment3.findViewCached(R.id.recyclerViewRecentWatchSeries);
                        if (recyclerView != null) {
                            recyclerView.setAdapter(homeFragment3.recentWatchAdapter);
                        }
                    }
                } else {
                    // A null or empty list hides the whole recent-watch series row.
                    LinearLayout linearLayout2 = (LinearLayout) homeFragment3.findViewCached(R.id.ll_recent_watch_series);
                    if (linearLayout2 != null) {
                        ErrorLogger.hideView(linearLayout2, true);
                    }
                }
                return;
            }
        }
    }
}
