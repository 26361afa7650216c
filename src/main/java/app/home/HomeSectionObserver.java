/*
 * Fills two home sections from observed list updates and also tints the dashboard app bar as the
 * home page scrolls. The kind set at construction picks the list branch. Kind 0 stores the list as
 * the owner's movieList and builds a StreamAdapter for the recent movie row. Any other value
 * stores it as categories and builds a CategoryAdapter for the playlist row. Each branch shows its
 * row for a non-empty list and hides it for a null or empty one. onScrollChange ignores kind and
 * reads only the vertical offset.
 */
package app.home;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters2.CategoryAdapter;
import app.adapters2.StreamAdapter;
import app.colors.ContextColors;
import app.ui.click.ErrorLogger;
import app.epg2.StreamOptionsMenu;
import app.util.AppUtilsKt;

import com.velbevel.devplayer.activities.DashboardActivity;
import com.velbevel.devplayer.models.CategoryModel;
import com.velbevel.devplayer.models.StreamDataModel;
import com.lplay.lplayer.R;

import java.util.ArrayList;
import java.util.Collection;

public final class HomeSectionObserver implements Observer, NestedScrollView.OnScrollChangeListener {
    public final int kind;
    public final HomeFragment owner;

    public HomeSectionObserver(HomeFragment homeFragment, int i) {
        this.kind = i;
        this.owner = homeFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                HomeFragment homeFragment = this.owner;
                ArrayList arrayList = (ArrayList) obj;
                // The list is saved on the owner before the context check, so the owner keeps it
                // even when the rest of the branch is skipped.
                homeFragment.movieList = arrayList;
                Context context = homeFragment.getContext();
                // Without a context nothing is shown or hidden, so the row keeps its previous
                // state.
                if (context != null) {
                    Collection collection = homeFragment.movieList;
                    if (!(collection == null || collection.isEmpty())) {
                        LinearLayout linearLayout3 = (LinearLayout) homeFragment.findViewCached(R.id.ll_outer_recent_movie);
                        if (linearLayout3 != null) {
                            ErrorLogger.showView(linearLayout3, true);
                        }
                        ArrayList<StreamDataModel> arrayList2 = homeFragment.movieList;
                        StreamOptionsMenu popUpHelper = homeFragment.getPopUpHelper();
                        // A fresh adapter replaces movieAdapter on each non-empty emission.
                        homeFragment.movieAdapter = new StreamAdapter(arrayList2, context, "movie", "-1", false, homeFragment, popUpHelper);
                        RecyclerView recyclerView = (RecyclerView) homeFragment.findViewCached(R.id.recyclerViewRecentMovie);
                        if (recyclerView != null) {
                            recyclerView.setAdapter(homeFragment.movieAdapter);
                        }
                    } else {
                        LinearLayout linearLayout2 = (LinearLayout) homeFragment.findViewCached(R.id.ll_outer_recent_movie);
                        if (linearLayout2 != null) {
                            ErrorLogger.hideView(linearLayout2, true);
                        }
                    }
                }
                return;
            }
            default: {
                HomeFragment homeFragment2 = this.owner;
                ArrayList arrayList3 = (ArrayList) obj;
                homeFragment2.categories = arrayList3;
                // This branch checks for the activity rather than the context because
                // CategoryAdapter is built with the activity. A detached fragment leaves the row
                // untouched.
                FragmentActivity activity = homeFragment2.getActivity();
                if (activity != null) {
                    Collection collection2 = homeFragment2.categories;
                    if (!(collection2 == null || collection2.isEmpty())) {
                        LinearLayout linearLayout = (LinearLayout) homeFragment2.findViewCached(R.id.ll_Playlist);
                        if (linearLayout != null) {
                            ErrorLogger.showView(linearLayout, true);
                        }
                        ArrayList<CategoryModel> arrayList4 = homeFragment2.categories;
                        StreamOptionsMenu popUpHelper2 = homeFragment2.getPopUpHelper();
                        homeFragment2.recentAdapter = new CategoryAdapter(arrayList4, activity, "playlist", popUpHelper2, homeFragment2);
                        RecyclerView recyclerView2 = (RecyclerView) homeFragment2.findViewCached(R.id.recyclerViewPlaylist);
                        if (recyclerView2 != null) {
                            homeFragment2.getContext();
                            // A new LinearLayoutManager is set on every emission before the
                            // adapter, giving a vertical list.
                            recyclerView2.setLayoutManager(new LinearLayoutManager(homeFragment2.getContext()));
                        }
                        RecyclerView recyclerView3 = (RecyclerView) homeFragment2.findViewCached(R.id.recyclerViewPlaylist);
                        if (recyclerView3 != null) {
                            recyclerView3.setAdapter(homeFragment2.recentAdapter);
                        }
                    } else {
                        // A null or empty category list hides the playlist row.
                        LinearLayout linearLayout2 = (LinearLayout) homeFragment2.findViewCached(R.id.ll_Playlist);
                        if (linearLayout2 != null) {
                            ErrorLogger.hideView(linearLayout2, true);
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * The third parameter is the new vertical scroll position. For example, 600 on a phone in
     * portrait gives the primary dark color. 600 on a tablet or in landscape stays transparent.
     * 500 or less gives transparent and reapplies the dashboard's window flags.
     */
    @Override
    public final void onScrollChange(NestedScrollView v, int scrollX, int i, int oldScrollX, int oldScrollY) {
        HomeFragment homeFragment = this.owner;
        FragmentActivity activity = homeFragment.getActivity();
        // Only a DashboardActivity host has its app bar changed; the event is ignored for any
        // other host.
        if (activity != null && (activity instanceof DashboardActivity)) {
            DashboardActivity dashboardActivity = (DashboardActivity) activity;
            // Past 500 the app bar gets a solid background, except on tablets and in landscape
            if (i > 500) {
                // Tablets and landscape keep the bar transparent past the threshold as well, and
                // return before the solid color is applied.
                if (AppUtilsKt.isTabletScreen(dashboardActivity) || AppUtilsKt.isLandscape(dashboardActivity)) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) dashboardActivity.findCachedView(R.id.appbarMain);
                    if (constraintLayout != null) {
                        constraintLayout.setBackgroundColor(ContextColors.getColor(dashboardActivity, R.color.transparent));
                        return;
                    }
                    return;
                }
                ConstraintLayout constraintLayout2 = (ConstraintLayout) dashboardActivity.findCachedView(R.id.appbarMain);
                if (constraintLayout2 != null) {
                    constraintLayout2.setBackgroundColor(AppUtilsKt.getPrimaryDarkColor(dashboardActivity));
                }
            } else {
                // The window flags are reapplied on every scroll event at or below the threshold,
                // not only when the offset crosses it.
                ConstraintLayout constraintLayout3 = (ConstraintLayout) dashboardActivity.findCachedView(R.id.appbarMain);
                if (constraintLayout3 != null) {
                    constraintLayout3.setBackgroundColor(ContextColors.getColor(dashboardActivity, R.color.transparent));
                }
                dashboardActivity.setupWindowFlags();
            }
        }
    }
}
