/*
 * A click handler bound to a StreamFragment, where index picks the action. Index 0 opens the sort
 * dialog for the fragment's content type; any other index opens the navigation drawer of a hosting
 * DashboardActivity. The sort dialog receives a ReloadAction for the same fragment. For the
 * drawer, the view is looked up again by R.id.drawer before each step, and a step is skipped when
 * its lookup returns null.
 */
package app.home;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.velbevel.devplayer.activities.DashboardActivity;
import com.lplay.lplayer.R;

import app.util.DialogUtils;

public final class NavClickListener implements View.OnClickListener {
    public final int index;
    public final StreamFragment owner;

    public NavClickListener(StreamFragment streamFragment, int index) {
        this.index = index;
        this.owner = streamFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                StreamFragment streamFragment = this.owner;
                StreamFragment.Companion companion = StreamFragment.Companion;
                Intrinsics.checkNotNullParameter(streamFragment, "this$0");
                Context context = streamFragment.getContext();
                // Without an attached context there is nothing to show the dialog on, so the click
                // is ignored.
                if (context != null) {
                    DialogUtils.INSTANCE.showSortDialog(context, streamFragment.contentType, new ReloadAction(streamFragment));
                    return;
                }
                return;
            default:
                Fragment fragment = this.owner;
                StreamFragment streamFragment2 = (StreamFragment) fragment;
                StreamFragment.Companion companion2 = StreamFragment.Companion;
                Intrinsics.checkNotNullParameter(streamFragment2, "this$0");
                androidx.fragment.app.FragmentActivity hostActivity = streamFragment2.getActivity();
                // Any other host activity, or none, leaves the click without effect.
                if (hostActivity != null && (hostActivity instanceof DashboardActivity)) {
                    DashboardActivity dashboardActivity = (DashboardActivity) hostActivity;
                    DrawerLayout drawerLayout = (DrawerLayout) dashboardActivity.findCachedView(R.id.drawer);
                    if (drawerLayout != null) {
                        // START opens the drawer from the layout-direction start edge, which is
                        // the left edge in left-to-right layouts.
                        drawerLayout.openDrawer(androidx.core.view.GravityCompat.START);
                    }
                    View view2 = (DrawerLayout) dashboardActivity.findCachedView(R.id.drawer);
                    // Making the drawer focusable before requesting focus lets it take focus,
                    // including from touch mode below.
                    if (view2 != null) {
                        ((DrawerLayout) view2).setFocusable(true);
                    }
                    DrawerLayout drawerLayout2 = (DrawerLayout) dashboardActivity.findCachedView(R.id.drawer);
                    if (drawerLayout2 != null) {
                        ((DrawerLayout) drawerLayout2).requestFocus();
                    }
                    DrawerLayout drawerLayout3 = (DrawerLayout) dashboardActivity.findCachedView(R.id.drawer);
                    if (drawerLayout3 != null) {
                        ((DrawerLayout) drawerLayout3).requestFocusFromTouch();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
