/*
 * Observers for MultiUserActivity, selected by kind. Kind 0 receives the user list, stores it on
 * the activity, builds a new UserAdapter for the RecyclerView and switches between the list and
 * the empty-state layout. Any other kind ignores the value and replaces the screen with
 * ImportM3uActivity.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters2.UserAdapter;
import com.velbevel.devplayer.activities.ImportM3uActivity;
import com.velbevel.devplayer.activities.MultiUserActivity;
import com.lplay.lplayer.R;

import java.util.ArrayList;

/**
 * Observers of {@link MultiUserActivity}: shows the user list, or opens the
 * M3U import screen.
 */
public final class MultiUserObserver implements Observer {

    public final int kind;
    public final MultiUserActivity activity;

    public MultiUserObserver(MultiUserActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0: {
                MultiUserActivity activity = this.activity;
                // This is an unchecked raw ArrayList; a null value throws at the isEmpty check
                // below.
                ArrayList list = (ArrayList) value;
                activity.users = list;
                // A fresh adapter is built and attached on every emission rather than updating the
                // old one.
                activity.adapter = new UserAdapter(activity, activity, list);
                RecyclerView recyclerView = (RecyclerView) activity.findCachedViewById(R.id.recyclerView);
                // Each cached view lookup is null-checked, so a layout without that view just
                // skips the step.
                if (recyclerView != null) {
                    recyclerView.setAdapter(activity.adapter);
                }
                // Non-empty: hide the empty layout (GONE) and show the list (VISIBLE).
                if (!activity.users.isEmpty()) {
                    View emptyView = (LinearLayout) activity.findCachedViewById(R.id.ll_empty);
                    if (emptyView != null) {
                        emptyView.setVisibility(8);
                    }
                    View listView = (RecyclerView) activity.findCachedViewById(R.id.recyclerView);
                    if (listView != null) {
                        listView.setVisibility(0);
                    }
                } else {
                    View emptyView = (LinearLayout) activity.findCachedViewById(R.id.ll_empty);
                    if (emptyView != null) {
                        emptyView.setVisibility(0);
                    }
                    // Empty: show the empty layout and hide the list. The add-user row is focused
                    // both normally and from touch, so it takes focus whether or not the device is
                    // in touch mode, and up-navigation from it goes to iv_add.
                    View addUser = (LinearLayout) activity.findCachedViewById(R.id.ll_add_user);
                    if (addUser != null) {
                        addUser.requestFocus();
                    }
                    View addUserTouch = (LinearLayout) activity.findCachedViewById(R.id.ll_add_user);
                    if (addUserTouch != null) {
                        addUserTouch.requestFocusFromTouch();
                    }
                    View addUserFocus = (LinearLayout) activity.findCachedViewById(R.id.ll_add_user);
                    if (addUserFocus != null) {
                        addUserFocus.setNextFocusUpId(R.id.iv_add);
                    }
                    View listView = (RecyclerView) activity.findCachedViewById(R.id.recyclerView);
                    if (listView != null) {
                        listView.setVisibility(8);
                    }
                }
                break;
            }
            default: {
                MultiUserActivity activity = this.activity;
                Intent intent = new Intent(activity, ImportM3uActivity.class);
                intent.setFlags(268468224);
                activity.startActivity(intent);
                // This activity finishes right after the launch, so back does not return to the
                // user list.
                activity.finish();
                break;
            }
        }
    }
}
