/*
 * Adapts one target object to several listener interfaces, so a single class can serve as LiveData
 * observer, cast-state listener, swipe-to-refresh listener, ExoPlayer event and consumer, and
 * jsoup node visitor. The type code fixed at construction selects the branch in invoke and
 * onChanged. The target must be of the class that branch casts to, or the cast throws
 * ClassCastException. onRefresh, onCastStateChanged, accept, head and tail ignore the type and
 * always cast the target to one fixed class. Most onChanged branches update views of the target
 * screen, or start another activity and finish the current one.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters2.ExternalPlayerAdapter;
import app.adapters2.ParentalCategoryAdapter;
import app.home.CategoryFragment;
import app.home.LoginFragment;
import app.home.ParentalCategoryFragment;
import app.home.StreamFragment;
import app.player.PlayerActivity;
import app.prefs.AppPrefs;
import app.ui.click.ErrorLogger;
import app.util.AppFlags;
import app.util.AppUtilsKt;
import app.util.ProgressDialogHelper;
import app.util.ToastRunnable;
import live.category.CategoryActionDialog;
import live.category.LiveCategoryDialogFragment;

import com.velbevel.devplayer.activities.AccountInfoActivity;
import com.velbevel.devplayer.activities.AddedExternalPlayerActivity;
import com.velbevel.devplayer.activities.AppUpdateActivity;
import com.velbevel.devplayer.activities.DashboardActivity;
import com.velbevel.devplayer.activities.ImportActivity;
import com.velbevel.devplayer.activities.ImportM3uActivity;
import com.velbevel.devplayer.activities.M3uLoginActivity;
import com.velbevel.devplayer.activities.MovieDetailActivity;
import com.velbevel.devplayer.activities.MultiUserActivity;
import com.velbevel.devplayer.activities.SeriesDetailActivity;
import com.velbevel.devplayer.models.AppUpdateDataModel;
import com.velbevel.devplayer.models.CategoryModel;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.cast.framework.CastStateListener;
import com.lplay.lplayer.R;

import java.util.ArrayList;
import java.util.Collection;

import org.jsoup.helper.Consumer;
import org.jsoup.nodes.Node;
import org.jsoup.select.NodeVisitor;

import kotlin.Unit;

// The decompiled implements list also named two ExoPlayer source/rtsp callback interfaces (d7.z_2.a_2, rtsp.b_2.a_2)
// with no member here; exoplayer-rtsp is not on the classpath (ExoPlayer 2.19.1), so they are left out.
public final class MultiCallback implements Observer, CastStateListener, SwipeRefreshLayout.OnRefreshListener, ListenerSet.Event,
        com.google.android.exoplayer2.util.Consumer, NodeVisitor {
    /**
     * Selects the branch in invoke and onChanged; a value without its own case falls to that
     * method's default branch.
     */
    public final int type;
    /**
     * Object the branches act on; its runtime class must match the cast made by whichever method
     * is called.
     */
    public final Object target;

    public MultiCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * ExoPlayer ListenerSet event: arg0 is the listener being notified and target carries the
     * value delivered to it.
     */
    @Override
    public final void invoke(Object arg0) {
        switch (type) {
            case 15: {
                // ExoPlayerImpl.ComponentListener and ExoPlayerImpl.mediaMetadata are not public in ExoPlayer 2.19.1:
                // d6.f0_2.b_2 owner = (d6.f0_2.b_2) target;
                Player.Listener listener = (Player.Listener) arg0;
                // listener.onMediaMetadataChanged(owner.this$0.mediaMetadata);
                break;
            }
            // Forwards the DeviceInfo held in target to the listener.
            case 16: {
                DeviceInfo value = (DeviceInfo) target;
                Player.Listener listener = (Player.Listener) arg0;
                listener.onDeviceInfoChanged(value);
                break;
            }
            // Every type other than 15 and 16 lands here, so target must be an
            // AnalyticsListener.EventTime.
            default: {
                AnalyticsListener listener = (AnalyticsListener) arg0;
                listener.onPlayerReleased((AnalyticsListener.EventTime) target);
                break;
            }
        }
    }

    /**
     * Swipe-to-refresh handler for a CategoryFragment: it stops the swipe spinner and then asks
     * the view model to show its refreshing dialog for the fragment's type.
     */
    @Override
    public final void onRefresh() {
        CategoryFragment fragment = (CategoryFragment) target;
        Context context = fragment.getContext();
        // A detached fragment has no context; in that case nothing happens, and the spinner is not
        // stopped either.
        if (context != null) {
            if ((SwipeRefreshLayout) fragment.findCachedView(R.id.swipeRefreshLayout) != null) {
                SwipeRefreshLayout layout = (SwipeRefreshLayout) fragment.findCachedView(R.id.swipeRefreshLayout);
                // Each lookup goes through findCachedView again; a missing layout skips turning
                // the indicator off, but the dialog is still requested.
                if (layout.isRefreshing()) {
                    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) fragment.findCachedView(R.id.swipeRefreshLayout);
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            }
            fragment.getViewModel().showRefreshingDialog(context, fragment.type);
        }
    }

    /**
     * Keeps the dashboard's MediaRouteButton in step with the cast state; 8 and 0 are View.GONE
     * and View.VISIBLE.
     */
    @Override
    public final void onCastStateChanged(int castState) {
        DashboardActivity activity = (DashboardActivity) target;
        // State 1 hides the button; every other state can only reveal it.
        if (castState == 1) {
            MediaRouteButton button = activity.mediaRouteButton;
            if (button != null) {
                button.setVisibility(8);
            }
        } else {
            View buttonView = activity.mediaRouteButton;
            boolean hidden = true;
            // hidden ends up true only when the button exists and is currently GONE. A VISIBLE
            // button is left untouched, and a missing one is skipped.
            if (buttonView == null || buttonView.getVisibility() != 8) {
                hidden = false;
            }
            if (hidden) {
                MediaRouteButton button = activity.mediaRouteButton;
                if (button != null) {
                    button.setVisibility(0);
                }
            }
        }
    }

    /**
     * LiveData observer: arg0 is the emitted value, and the class it is expected to have depends
     * on the type branch.
     */
    @Override
    public final void onChanged(Object arg0) {
        switch (type) {
            case 0: {
                AccountInfoActivity activity = (AccountInfoActivity) target;
                Boolean showProgress = (Boolean) arg0;
                // true shows the shared progress dialog for this activity; false dismisses it.
                if (showProgress.booleanValue()) {
                    ProgressDialogHelper.INSTANCE.showProgressDialog(activity);
                    return;
                } else {
                    ProgressDialogHelper.INSTANCE.dismissProgressDialog();
                    return;
                }
            }
            case 1: {
                AddedExternalPlayerActivity activity = (AddedExternalPlayerActivity) target;
                ArrayList players = (ArrayList) arg0;
                // A non-empty list shows the content and installs a freshly built
                // ExternalPlayerAdapter. An empty list only hides the content and leaves the
                // previous adapter field as it was.
                if (!players.isEmpty()) {
                    activity.setContentVisible(true);
                    activity.playerAdapter = new ExternalPlayerAdapter(activity, players, activity);
                    RecyclerView recyclerView = (RecyclerView) activity.findCachedView(R.id.recyclerView);
                    if (recyclerView != null) {
                        recyclerView.setAdapter(activity.playerAdapter);
                    }
                } else {
                    activity.setContentVisible(false);
                }
                break;
            }
            case 2: {
                AppUpdateActivity activity = (AppUpdateActivity) target;
                AppUpdateDataModel model = (AppUpdateDataModel) arg0;
                // A null model is ignored entirely, which leaves the progress bar visible.
                if (model != null) {
                    // The update URL is stored on the activity before the status task is queued on
                    // the UI thread.
                    activity.pendingMessage = model.getUrl();
                    boolean isAppUpdate = model.isAppUpdate();
                    String version = model.getVersion();
                    // A missing version becomes an empty string, so UpdateStatusTask never
                    // receives null.
                    String versionText = version == null ? "" : version;
                    activity.runOnUiThread(new UpdateStatusTask(activity, isAppUpdate, versionText));
                    View progressBar = (ProgressBar) activity.findCachedView(R.id.progressBar);
                    if (progressBar != null) {
                        progressBar.setVisibility(8);
                    }
                }
                break;
            }
            // arg0 is not read: any emission stores the login type, sets userLogin to true, shows
            // a toast and moves to the dashboard.
            case 4: {
                ImportM3uActivity activity = (ImportM3uActivity) target;
                // Each write reads the shared AppPrefs.editor again and applies right after
                // putting. If the editor is null, the writes are skipped but the navigation below
                // still runs.
                SharedPreferences.Editor loginTypeEditor = AppPrefs.editor;
                if (loginTypeEditor != null) {
                    loginTypeEditor.putString("login_type", "xtream code m3u");
                }
                SharedPreferences.Editor loginTypeApply = AppPrefs.editor;
                if (loginTypeApply != null) {
                    loginTypeApply.apply();
                }
                SharedPreferences.Editor userLoginEditor = AppPrefs.editor;
                if (userLoginEditor != null) {
                    userLoginEditor.putBoolean("userLogin", true);
                }
                SharedPreferences.Editor userLoginApply = AppPrefs.editor;
                if (userLoginApply != null) {
                    userLoginApply.apply();
                }
                activity.runOnUiThread(new ToastRunnable(activity, 3000));
                // finish() follows startActivity, so this screen is removed once the dashboard
                // opens.
                activity.startActivity(new Intent(activity, DashboardActivity.class));
                activity.finish();
                break;
            }
            case 5: {
                M3uLoginActivity activity = (M3uLoginActivity) target;
                Boolean loggedIn = (Boolean) arg0;
                // Only true navigates; false leaves the login screen in place.
                if (loggedIn.booleanValue()) {
                    Intent intent = new Intent(activity, MultiUserActivity.class);
                    // Uses the same intent flag value as the LoginFragment branch.
                    intent.setFlags(268468224);
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
            }
            case 6: {
                MovieDetailActivity activity = (MovieDetailActivity) target;
                Boolean favourite = (Boolean) arg0;
                // The emitted value is stored first, and updateFavoriteIcon then draws from the
                // activity's own field.
                activity.isFavourite = favourite;
                AppUtilsKt.updateFavoriteIcon((ImageView) activity.findCachedView(R.id.iv_favourite_heart), activity.isFavourite);
                break;
            }
            case 7: {
                SeriesDetailActivity activity = (SeriesDetailActivity) target;
                Boolean showProgress = (Boolean) arg0;
                View progressView = activity.findCachedView(R.id.include_progress_bar);
                if (progressView != null) {
                    // true shows the included progress view and false hides it; nothing happens if
                    // the view is not found.
                    ErrorLogger.setVisible(progressView, showProgress);
                }
                break;
            }
            case 9: {
                Fragment fragment = (LoginFragment) target;
                Boolean hasUsers = (Boolean) arg0;
                Intent intent;
                // true opens MultiUserActivity and false opens ImportActivity; both intents get
                // the same flags, and the host activity is finished afterwards.
                if (hasUsers.booleanValue()) {
                    FragmentActivity hostActivity = fragment.getActivity();
                    intent = new Intent(hostActivity, MultiUserActivity.class);
                } else {
                    FragmentActivity hostActivity = fragment.getActivity();
                    intent = new Intent(hostActivity, ImportActivity.class);
                }
                intent.setFlags(268468224);
                Context context = fragment.getActivity();
                // A fragment no longer attached has no activity, so in that case neither the start
                // nor the finish happens.
                if (context != null) {
                    context.startActivity(intent);
                }
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                break;
            }
            case 10: {
                ParentalCategoryFragment fragment = (ParentalCategoryFragment) target;
                ArrayList list = (ArrayList) arg0;
                // The list is stored even when the fragment is detached, but views are only
                // touched while it has a context.
                fragment.categories = list;
                if (fragment.getContext() != null) {
                    View progressView = fragment.findCachedView(R.id.include_progress_bar);
                    if (progressView != null) {
                        progressView.setVisibility(8);
                    }
                    Collection categories = fragment.categories;
                    // Example: a list of 3 categories hides the no-data layout, shows the
                    // RecyclerView and builds a new ParentalCategoryAdapter. An empty or null list
                    // shows the no-data layout and hides the RecyclerView.
                    if (categories != null && !categories.isEmpty()) {
                        View noDataView = fragment.findCachedView(R.id.includeNoDataLayout);
                        if (noDataView != null) {
                            noDataView.setVisibility(8);
                        }
                        View listView = (RecyclerView) fragment.findCachedView(R.id.recyclerView);
                        if (listView != null) {
                            listView.setVisibility(0);
                        }
                        ArrayList<CategoryModel> categoryList = fragment.categories;
                        Context context = fragment.requireContext();
                        // getContext was checked non-null above, so requireContext returns that
                        // same context here.
                        fragment.adapter = new ParentalCategoryAdapter(categoryList, context, fragment);
                        RecyclerView recyclerView = (RecyclerView) fragment.findCachedView(R.id.recyclerView);
                        if (recyclerView != null) {
                            recyclerView.setAdapter(fragment.adapter);
                        }
                    } else {
                        View noDataView = fragment.findCachedView(R.id.includeNoDataLayout);
                        if (noDataView != null) {
                            noDataView.setVisibility(0);
                        }
                        View listView = (RecyclerView) fragment.findCachedView(R.id.recyclerView);
                        if (listView != null) {
                            listView.setVisibility(8);
                        }
                    }
                }
                break;
            }
            case 11: {
                StreamFragment fragment = (StreamFragment) target;
                ArrayList streams = (ArrayList) arg0;
                // A null emission keeps the streams already set, yet the progress layout is still
                // hidden and setupAdapter still runs.
                if (streams != null) {
                    fragment.setStreams(streams);
                }
                ErrorLogger.hideView((LinearLayout) fragment.getBinding().progressBar.progressLayout, true);
                fragment.setupAdapter();
                break;
            }
            case 12: {
                PlayerActivity activity = (PlayerActivity) target;
                Boolean shouldClose = (Boolean) arg0;
                // Only true closes the player screen; false is ignored.
                if (shouldClose.booleanValue()) {
                    // releasePlayer is skipped when isIjkPlayer() returns true.
                    if (!activity.isIjkPlayer()) {
                        activity.releasePlayer();
                    }
                    // The companion state and AppFlags.playerClosed are both updated before finish
                    // is called.
                    PlayerActivity.companion.resetState();
                    AppFlags.playerClosed = true;
                    activity.overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                    activity.finish();
                }
                break;
            }
            case 13: {
                // arg0 is not read: the dialog's callback, when set, is notified first, and then
                // the shown dialog is dismissed.
                CategoryActionDialog dialog = (CategoryActionDialog) target;
                CategoryActionDialog.Callback callback = dialog.callback;
                if (callback != null) {
                    callback.onResult();
                }
                Dialog shownDialog = dialog.getDialog();
                if (shownDialog != null) {
                    shownDialog.dismiss();
                }
                break;
            }
            default: {
                // Every type without its own case, 3, 8 and 14 among them, ends here, so target
                // must be a LiveCategoryDialogFragment.
                LiveCategoryDialogFragment dialog = (LiveCategoryDialogFragment) target;
                ArrayList categories = (ArrayList) arg0;
                Unit result;
                // A non-null list replaces PlayerActivity.categories, while a null one leads to a
                // fresh empty list, so the static is non-null afterwards either way.
                if (categories != null) {
                    PlayerActivity.categories = categories;
                    result = Unit.INSTANCE;
                } else {
                    result = null;
                }
                if (result == null) {
                    PlayerActivity.categories = new ArrayList<>();
                }

                // restoreSelection runs only after the static list is updated; the progress view
                // is hidden afterwards.
                dialog.restoreSelection();
                View progressView = dialog.findCachedView(R.id.include_progress_bar);
                if (progressView != null) {
                    progressView.setVisibility(8);
                }
            }
        }
    }

    /**
     * ExoPlayer Consumer: target is the DRM error, and each dispatcher passed in reports it
     * through drmSessionManagerError.
     */
    @Override
    public final void accept(Object arg0) {
        Exception error = (Exception) target;
        ((DrmSessionEventListener.EventDispatcher) arg0).drmSessionManagerError(error);
    }

    /**
     * jsoup visitor: hands each node to the target Consumer on entering it; depth is ignored.
     */
    @Override
    public final void head(Node node, int depth) {
        ((Consumer) target).accept(node);
    }

    /**
     * Leaving a node does only what NodeVisitor's default tail does.
     */
    @Override
    public final void tail(Node node, int depth) {
        NodeVisitor.super.tail(node, depth);
    }
}
