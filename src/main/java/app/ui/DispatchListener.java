/*
 * Routes callbacks from LiveData observers, activity results, a file-picker dialog, a
 * swipe-to-refresh layout, ExoPlayer listener sets, a jsoup tree walk and a decoder-ranking hook
 * into one class, and the integer kind chosen at construction decides which screen's code runs.
 * Each callback casts the stored target to the type that its branch expects, so a kind paired with
 * the wrong target fails with a ClassCastException when it first fires. Most branches read views
 * through the target's findCachedView or findViewCached and skip any view that comes back null.
 * Several branches write shared state such as AppPrefs and the static PlayerActivity.streams list,
 * which other screens then read.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velbevel.devplayer.activities.AccountInfoActivity;
import com.velbevel.devplayer.activities.CatchUpActivity;
import com.velbevel.devplayer.activities.DashboardActivity;
import com.velbevel.devplayer.activities.ImportActivity;
import com.velbevel.devplayer.activities.ImportEPGActivity;
import com.velbevel.devplayer.activities.ImportM3uActivity;
import com.velbevel.devplayer.activities.MovieDetailActivity;
import com.velbevel.devplayer.activities.RecordingActivity;
import com.velbevel.devplayer.activities.SeriesDetailActivity;
import com.velbevel.devplayer.activities.ShowExternalPlayerListActivity;
import com.velbevel.devplayer.activities.StreamActivity;
import com.velbevel.devplayer.models.CategoryModel;
import com.velbevel.devplayer.models.EpisodeSeasonModel;
import com.velbevel.devplayer.models.StreamDataModel;
import com.velbevel.devplayer.players.exo.StreamPlayerExoActivity;
import com.velbevel.devplayer.utils.fabbutton.FabButton;
import com.velbevel.devplayer.viewmodels.MovieSeriesViewModel;
import com.velbevel.devplayer.vpn.activties.ImportVpnActivity;
import com.velbevel.devplayer.vpn.activties.VPNConnectActivity;
import com.velbevel.ndplayer.player.ExternalFilesPlayerExoActivity;
import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.lplay.lplayer.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.regex.Pattern;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.NodeVisitor;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import xyz.velbevel.openvpn.VPNModel;

import app.prefs.AppPrefs;
import app.prefs.RecentWatchDatabase;
import app.util.CustomToast;
import app.util.StreamHelper;
import app.ui.click.ErrorLogger;
import app.epg2.StreamOptionsMenu;
import app.adapters2.CategoryAdapter2;
import app.adapters2.StreamAdapter;
import app.fragment.violations.UiThreadRunnable;
import app.home.CategoryDataObserver;
import app.home.CategoryFragment;
import app.home.CategoryFragment2;
import app.home.LoginFragment;
import app.home.StreamFragment;
import app.player.PlayerActivity;
import live.category.LiveCategoryDialogFragment;
import live.category.AutoPlayDialogFragment;
import ui.folders.FolderListFragment;

/**
 * Shared callback; {@code kind} selects which screen's handler runs.
 */
public final class DispatchListener implements Observer, ActivityResultCallback<ActivityResult>, DialogSelectionListener,
        SwipeRefreshLayout.OnRefreshListener, ListenerSet.IterationFinishedEvent, ListenerSet.Event, NodeVisitor {
    /**
     * Selects the branch in onChanged and onSelectedFilePaths. onRefresh, onActivityResult,
     * invoke, getScore and head ignore it and take their own fixed target type.
     */
    private final int kind;
    /**
     * Holds the screen, model or buffer that every callback casts and acts on. Its runtime type
     * must match both kind and the callback that fires, or the cast throws.
     */
    private final Object target;

    /**
     * Neither argument is checked here. A target that does not match kind fails only when a
     * callback first casts it.
     */
    public DispatchListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onRefresh() {
        // Swipe-to-refresh only reloads the folder list. Stopping the refresh indicator is left to
        // the fragment, since nothing here touches the layout.
        FolderListFragment fragment = (FolderListFragment) this.target;
        FolderListFragment.Companion companion = FolderListFragment.Companion;
        fragment.loadFolders();
    }

    @Override
    public final void onSelectedFilePaths(String[] paths) {
        // Fallback text used when the picked path is null or empty, so the field is cleared
        // instead of being set to null.
        String data = "";
        switch (this.kind) {
            // Kind 18 belongs to the VPN import screen, and every other kind falls through to the
            // VPN connect screen in the default branch.
            case 18: {
                ImportVpnActivity activity = (ImportVpnActivity) this.target;
                int requestCode = ImportVpnActivity.REQUEST_CODE;
                // Only the first selected path is used. The picker is expected to return at least
                // one path, because paths[0] on an empty array throws.
                String path = paths[0];
                TextView pathView = (TextView) activity.findViewById(R.id.tvPath);
                if (pathView != null) {
                    // A null or empty path writes the empty fallback, so tvPath never holds the
                    // text "null".
                    pathView.setText(path != null && path.length() != 0 ? path : data);
                }
                return;
            }

            // Same result as kind 18, but written through findCachedView into the editTextUrl
            // field of the connect screen.
            default: {
                VPNConnectActivity activity = (VPNConnectActivity) this.target;
                VPNModel vpnModel = VPNConnectActivity.model;
                String path = paths[0];
                // The lookup goes through the activity's cached-view helper, and a null result
                // skips the update, so the text field stays as it was.
                TextView urlView = (EditText) activity.findCachedView(R.id.editTextUrl);
                if (urlView != null) {
                    if (path != null && path.length() != 0) {
                        data = path;
                    }

                    urlView.setText(data);
                }
                return;
            }
        }
    }

    @Override
    public final void onActivityResult(ActivityResult value) {
        RecordingActivity activity = (RecordingActivity) this.target;
        ActivityResult result = (ActivityResult) value;
        int requestCode = RecordingActivity.REQUEST_CODE;
        // -1 is Activity.RESULT_OK, so storage permission is requested only when the launched
        // screen reports success. Cancel and every other code do nothing.
        if (result.getResultCode() == -1) {
            activity.requestStoragePermission();
        }
    }

    @Override
    public final void onChanged(Object value) {
        // Kinds 0 to 5 and 7 to 17 have their own cases. Kind 6, kind 18 and any other value reach
        // the default branch and are treated as the external-files player.
        switch (this.kind) {
            case 0: {
                AccountInfoActivity activity = (AccountInfoActivity) this.target;
                Boolean loaded = (Boolean) value;
                int noResourceId = AccountInfoActivity.NO_RESOURCE_ID;
                // The Boolean value is not read. Any emission, true or false, repopulates the
                // account details.
                activity.populateAccountInfo();
                return;
            }

            case 1: {
                CatchUpActivity activity = (CatchUpActivity) this.target;
                Boolean loading = (Boolean) value;
                int defaultIndex = CatchUpActivity.DEFAULT_INDEX;
                View progress = activity.findCachedView(R.id.include_progress_bar);
                if (progress != null) {
                    // The emitted loading flag and the progress include are both handed to
                    // ErrorLogger.show, so the progress view follows the ViewModel's loading
                    // state.
                    ErrorLogger.show(progress, loading);
                }

                return;
            }

            case 2: {
                ImportActivity activity = (ImportActivity) this.target;
                Boolean it = (Boolean) value;
                int requestCode = ImportActivity.REQUEST_CODE;
                // False emissions are ignored, so navigation happens only once the import reports
                // completion.
                if (it) {
                    // The "Refreshed" toast appears only when the ViewModel's retryCount is above
                    // zero, so a first successful import shows no toast.
                    if (activity.getViewModel().retryCount > 0) {
                        String string = activity.getString(R.string.Refreshed);
                        if (string != null && string.length() != 0) {
                            CustomToast.factory.makeText(activity, string, 3000, 1).show();
                        }
                    }

                    // EPG import opens only when epg_api_status is false or missing, external_epg
                    // is true and hideLiveTv is not true. For example, external_epg=true with
                    // hideLiveTv=true leads to the dashboard instead.
                    boolean openEpgImport = false;
                    SharedPreferences prefs = AppPrefs.prefs;
                    // A null AppPrefs.prefs counts as the API flag being off. The next check then
                    // needs prefs to exist, so without prefs the result is the dashboard.
                    if (prefs == null || !prefs.getBoolean("epg_api_status", false)) {
                        SharedPreferences externalPrefs = AppPrefs.prefs;
                        if (externalPrefs != null && externalPrefs.getBoolean("external_epg", false)) {
                            SharedPreferences livePrefs = AppPrefs.prefs;
                            openEpgImport = livePrefs == null || !livePrefs.getBoolean("hideLiveTv", false);
                        }
                    }

                    if (openEpgImport) {
                        activity.startActivity(new Intent(activity, ImportEPGActivity.class));
                    } else {
                        activity.startActivity(new Intent(activity, DashboardActivity.class));
                    }

                    // Finishing removes the import screen from the back stack, so Back from the
                    // next screen does not return to it.
                    activity.finish();
                }

                return;
            }

            case 3: {
                ImportEPGActivity activity = (ImportEPGActivity) this.target;
                Boolean done = (Boolean) value;
                int requestCode = ImportEPGActivity.REQUEST_CODE;
                // The emitted flag is ignored. Any emission records today's date as epgLoadDate
                // and moves on to the dashboard.
                String today = StreamHelper.INSTANCE.getToday();
                SharedPreferences.Editor editor = AppPrefs.editor;
                if (editor != null) {
                    editor.putString("epgLoadDate", today);
                }

                // put and apply are two separate null checks on the shared editor. If the editor
                // is null, the date is not saved and navigation still happens.
                editor = AppPrefs.editor;
                if (editor != null) {
                    editor.apply();
                }

                activity.startActivity(new Intent(activity, DashboardActivity.class));
                activity.finish();
                return;
            }

            case 4: {
                Activity activity = (ImportM3uActivity) this.target;
                String message = (String) value;
                int requestCode = ImportM3uActivity.REQUEST_CODE;
                // Null or empty messages are dropped. Others are posted through runOnUiThread with
                // a UiThreadRunnable built from the activity, the message and the mode 1.
                if (message != null && message.length() != 0) {
                    activity.runOnUiThread(new UiThreadRunnable(activity, message, 1));
                }

                return;
            }

            case 5: {
                MovieDetailActivity activity = (MovieDetailActivity) this.target;
                ArrayList list = (ArrayList) value;
                int defaultIndex = MovieDetailActivity.defaultIndex;
                // drop the movie that is currently shown from its related list
                if (list != null && !list.isEmpty()) {
                    // The loop stops at the first entry whose stream id equals the shown movie's
                    // id, so remove() inside the loop is followed at once by break and the
                    // iterator is not advanced again. For example, ids [10, 12, 15] with current
                    // 12 leave [10, 15].
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        StreamDataModel model = (StreamDataModel) iterator.next();
                        String streamId = model.getStreamId();
                        StreamDataModel current = activity.streamModel;
                        Intrinsics.checkNotNull(current);
                        // checkNotNull throws if activity.streamModel is null at this point, so
                        // the detail model must be set before related movies arrive.
                        if (Intrinsics.areEqual(streamId, current.getStreamId())) {
                            list.remove(model);
                            break;
                        }
                    }
                }

                // Checked again after removal: a list that held only the current movie is now
                // empty and takes the "no related movies" branch.
                if (list != null && !list.isEmpty()) {
                    ProgressBar progress = (ProgressBar) activity.findCachedView(R.id.progress_relatedVideos);
                    if (progress != null) {
                        ErrorLogger.hide(progress, true);
                    }

                    RecyclerView recyclerView = (RecyclerView) activity.findCachedView(R.id.recyclerView);
                    if (recyclerView != null) {
                        ErrorLogger.show(recyclerView, true);
                    }

                    TextView noRelated = (TextView) activity.findCachedView(R.id.tv_no_related_movies_found);
                    if (noRelated != null) {
                        ErrorLogger.hide(noRelated, true);
                    }

                    recyclerView = (RecyclerView) activity.findCachedView(R.id.recyclerView);
                    if (recyclerView != null) {
                        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so related movies
                        // scroll sideways.
                        recyclerView.setLayoutManager(new LinearLayoutManager(activity, 0, false));
                    }

                    TextView relatedTitle = (TextView) activity.findCachedView(R.id.tv_related_movies);
                    if (relatedTitle != null) {
                        ErrorLogger.show(relatedTitle, true);
                    }

                    recyclerView = (RecyclerView) activity.findCachedView(R.id.recyclerView);
                    if (recyclerView != null) {
                        ErrorLogger.show(recyclerView, true);
                    }

                    String type = activity.type;
                    String categoryId = activity.categoryId;
                    StreamOptionsMenu popUpHelper = activity.adsHelper;
                    // adsHelper is a late-initialised property. If it is still null, Intrinsics
                    // throws UninitializedPropertyAccessException before any adapter is built.
                    if (popUpHelper == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("popUpHelper");
                        throw null;
                    }

                    // The adapter gets the filtered list itself, so the current movie is not
                    // offered as a related item.
                    StreamAdapter adapter = new StreamAdapter(list, activity, type, categoryId, false, popUpHelper);
                    recyclerView = (RecyclerView) activity.findCachedView(R.id.recyclerView);
                    if (recyclerView != null) {
                        recyclerView.setAdapter(adapter);
                    }
                } else {
                    // Empty or null lists collapse the whole related section and show only the "no
                    // related movies" text.
                    RelativeLayout relatedLayout = (RelativeLayout) activity.findCachedView(R.id.ll_relatedVideos);
                    if (relatedLayout != null) {
                        ErrorLogger.hide(relatedLayout, true);
                    }

                    TextView relatedTitle = (TextView) activity.findCachedView(R.id.tv_related_movies);
                    if (relatedTitle != null) {
                        ErrorLogger.hide(relatedTitle, true);
                    }

                    RecyclerView recyclerView = (RecyclerView) activity.findCachedView(R.id.recyclerView);
                    if (recyclerView != null) {
                        ErrorLogger.hide(recyclerView, true);
                    }

                    TextView noRelated = (TextView) activity.findCachedView(R.id.tv_no_related_movies_found);
                    if (noRelated != null) {
                        ErrorLogger.show(noRelated, true);
                    }

                    ProgressBar progress = (ProgressBar) activity.findCachedView(R.id.progress_relatedVideos);
                    if (progress != null) {
                        ErrorLogger.hide(progress, true);
                    }
                }

                return;
            }

            case 7: {
                SeriesDetailActivity activity = (SeriesDetailActivity) this.target;
                ArrayList list = (ArrayList) value;
                int defaultIndex = SeriesDetailActivity.DEFAULT_INDEX;
                // An empty or null episode list skips all season and recent-watch handling and
                // only shows tv_no_data_found.
                if (list != null && !list.isEmpty()) {
                    LinearLayout progressLayout = (LinearLayout) activity.findCachedView(R.id.ll_progress);
                    if (progressLayout != null) {
                        ErrorLogger.hide(progressLayout, true);
                    }

                    if (list != null && !list.isEmpty()) {
                        // Season numbers are deduplicated through a set and a null season counts
                        // as 0. For example, episodes in seasons 2, 1 and 2 with stored seasons
                        // [3] give {1, 2, 3}.
                        HashSet<Integer> seasons = new HashSet<>();
                        int size = list.size();
                        for (int index = 0; index < size; index++) {
                            Integer seasonNumber = ((EpisodeSeasonModel) list.get(index)).getSeasonNumber();
                            seasons.add(seasonNumber != null ? seasonNumber.intValue() : 0);
                        }

                        // Seasons already held by the activity are merged in, so repeated
                        // emissions add to the known seasons instead of replacing them.
                        seasons.addAll(activity.seasonNumbers);
                        activity.seasonNumbers.clear();
                        activity.seasonNumbers.addAll(seasons);
                        ArrayList<Integer> seasonList = activity.seasonNumbers;
                        // After sorting, index 0 is the lowest season, which is the fallback
                        // selection further down.
                        if (seasonList.size() > 1) {
                            Collections.sort(seasonList);
                        }

                        progressLayout = (LinearLayout) activity.findCachedView(R.id.ll_progress);
                        if (progressLayout != null) {
                            ErrorLogger.hide(progressLayout, true);
                        }

                        // With exactly one season, the season picker and its arrow become
                        // non-clickable. The arrow is made INVISIBLE (4) so it keeps its layout
                        // space.
                        if (activity.seasonNumbers.size() == 1) {
                            View seasonFocus = (LinearLayout) activity.findCachedView(R.id.ll_season_focus);
                            if (seasonFocus != null) {
                                seasonFocus.setClickable(false);
                            }

                            View downArrow = (ImageView) activity.findCachedView(R.id.iv_down);
                            if (downArrow != null) {
                                downArrow.setClickable(false);
                            }

                            View seasonTitle = activity.findCachedView(R.id.ll_season_title);
                            if (seasonTitle != null) {
                                seasonTitle.setClickable(false);
                            }

                            ImageView downIcon = (ImageView) activity.findCachedView(R.id.iv_down);
                            if (downIcon != null) {
                                downIcon.setVisibility(4);
                            }

                            LinearLayout focusLayout = (LinearLayout) activity.findCachedView(R.id.ll_season_focus);
                            if (focusLayout != null) {
                                ErrorLogger.show(focusLayout, true);
                            }

                            TextView episodeName = (TextView) activity.findCachedView(R.id.tvCurrentEpisodeName);
                            if (episodeName != null) {
                                ErrorLogger.show(episodeName, true);
                            }
                        } else if (!activity.seasonNumbers.isEmpty()) {
                            View seasonFocus = (LinearLayout) activity.findCachedView(R.id.ll_season_focus);
                            if (seasonFocus != null) {
                                seasonFocus.setClickable(true);
                            }

                            View downArrow = (ImageView) activity.findCachedView(R.id.iv_down);
                            if (downArrow != null) {
                                downArrow.setClickable(true);
                            }

                            View seasonTitle = activity.findCachedView(R.id.ll_season_title);
                            if (seasonTitle != null) {
                                seasonTitle.setClickable(true);
                            }

                            ImageView downIcon = (ImageView) activity.findCachedView(R.id.iv_down);
                            if (downIcon != null) {
                                ErrorLogger.show(downIcon, true);
                            }

                            TextView episodeName = (TextView) activity.findCachedView(R.id.tvCurrentEpisodeName);
                            if (episodeName != null) {
                                ErrorLogger.show(episodeName, true);
                            }

                            LinearLayout focusLayout = (LinearLayout) activity.findCachedView(R.id.ll_season_focus);
                            if (focusLayout != null) {
                                ErrorLogger.show(focusLayout, true);
                            }
                        } else {
                            LinearLayout focusLayout = (LinearLayout) activity.findCachedView(R.id.ll_season_focus);
                            if (focusLayout != null) {
                                ErrorLogger.hide(focusLayout, true);
                            }

                            TextView episodeName = (TextView) activity.findCachedView(R.id.tvCurrentEpisodeName);
                            if (episodeName != null) {
                                ErrorLogger.hide(episodeName, true);
                            }

                            TextView seasonTitle = (TextView) activity.findCachedView(R.id.tv_season_title);
                            if (seasonTitle != null) {
                                seasonTitle.setText(activity.getString(R.string.no_season));
                            }

                            View seasonTitleView = (TextView) activity.findCachedView(R.id.tv_season_title);
                            if (seasonTitleView != null) {
                                seasonTitleView.setClickable(false);
                            }
                        }

                        // look up the last watched episode of this series
                        MovieSeriesViewModel viewModel = activity.getViewModel();
                        // A null series model gives a null seriesId, and String.valueOf turns it
                        // into the text "null" in the query arguments.
                        StreamDataModel series = activity.streamDataModel;
                        String seriesId = series != null ? series.getSeriesId() : null;
                        RecentWatchDatabase database = viewModel.streamRepository.recentWatchDatabase;
                        Objects.requireNonNull(database);
                        String query = "SELECT * FROM table_recent_watches WHERE userid=? AND series_id=?";
                        SharedPreferences prefs = AppPrefs.prefs;
                        String userId;
                        if (prefs != null) {
                            // Without prefs the user id becomes null and is replaced by "-1"
                            // below, the same value used when userId is missing.
                            userId = prefs.getString("userId", "-1");
                        } else {
                            userId = null;
                        }

                        String[] queryArgs = {userId != null ? userId : "-1", String.valueOf(seriesId)};
                        Cursor cursor = null;
                        StreamDataModel recentWatch;
                        try {
                            SQLiteDatabase writableDatabase = database.getWritableDatabase();
                            database.setDatabase(writableDatabase);
                            if (writableDatabase != null) {
                                cursor = writableDatabase.rawQuery(query, queryArgs);
                            } else {
                                cursor = null;
                            }

                            // Every matching row is read and each one overwrites the last, so the
                            // final row returned by the cursor wins.
                            if (cursor != null && cursor.moveToFirst()) {
                                do {
                                    // readStreamModel maps the current cursor row. Its sort index
                                    // and tag are compared below with episode id and season
                                    // number.
                                    recentWatch = database.readStreamModel(cursor);
                                } while (cursor.moveToNext());
                            } else {
                                recentWatch = null;
                            }

                            if (cursor != null) {
                                cursor.close();
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            ErrorLogger.logError(database, String.valueOf(exception.getCause()));
                            recentWatch = null;
                        } finally {
                            // The cursor may already be closed in the try block. The finally block
                            // covers the paths where an exception skipped that close.
                            if (cursor != null) {
                                cursor.close();
                            }
                        }

                        Object result = null;
                        // A recent watch selects the episode whose id equals its sort index and
                        // the season equal to its tag. If no season matches, the lowest season is
                        // used.
                        if (recentWatch != null) {
                            if (!list.isEmpty()) {
                                for (EpisodeSeasonModel episode : (ArrayList<EpisodeSeasonModel>) list) {
                                    Integer id = episode.getId();
                                    int watchedId = recentWatch.getSortIndex();
                                    // Only the first matching episode is taken. If none matches,
                                    // selectedEpisode keeps its earlier value.
                                    if (id != null && id.intValue() == watchedId) {
                                        activity.selectedEpisode = episode;
                                        break;
                                    }
                                }

                                boolean found = false;
                                for (Integer seasonNumber : activity.seasonNumbers) {
                                    int watchedSeason = recentWatch.getTag();
                                    if (seasonNumber != null && seasonNumber.intValue() == watchedSeason) {
                                        activity.selectedSeason = seasonNumber;
                                        found = true;
                                        break;
                                    }
                                }

                                int season;
                                // For example, seasons [1, 2, 3] with a watched tag of 5 find no
                                // match, so season 1 is selected.
                                if (found) {
                                    season = activity.selectedSeason;
                                } else {
                                    season = ((Number) activity.seasonNumbers.get(0)).intValue();
                                }

                                activity.onSeasonSelected(season, true);
                                activity.updateEpisodeTitle();
                            }

                            result = Unit.INSTANCE;
                        }

                        // Without a recent watch, the title is updated before the lowest season is
                        // selected, which is the reverse of the order used in the recent-watch
                        // path.
                        if (result == null) {
                            activity.updateEpisodeTitle();
                            activity.onSeasonSelected(((Number) activity.seasonNumbers.get(0)).intValue(), true);
                        }
                    }

                    TextView noData = (TextView) activity.findCachedView(R.id.tv_no_data_found);
                    if (noData != null) {
                        ErrorLogger.hide(noData, true);
                    }
                } else {
                    TextView noData = (TextView) activity.findCachedView(R.id.tv_no_data_found);
                    if (noData != null) {
                        ErrorLogger.show(noData, true);
                    }
                }

                return;
            }

            case 8: {
                ComponentActivity activity = (ShowExternalPlayerListActivity) this.target;
                Boolean done = (Boolean) value;
                int zeroValue = ShowExternalPlayerListActivity.zeroValue;
                // Any emission closes the external player list through the back-press path,
                // whatever the Boolean value.
                activity.onBackPressed();
                return;
            }

            case 9: {
                StreamActivity activity = (StreamActivity) this.target;
                ArrayList list = (ArrayList) value;
                int initialCode = StreamActivity.INITIAL_CODE;
                // The emitted list replaces the activity's streams before populateStreams runs, so
                // that method renders the new data.
                activity.streams = list;
                View progress = activity.findCachedView(R.id.include_progress_bar);
                if (progress != null) {
                    // 8 is View.GONE, which removes the spinner from the layout instead of only
                    // hiding it.
                    progress.setVisibility(8);
                }

                activity.populateStreams();
                return;
            }

            case 10: {
                CategoryFragment fragment = (CategoryFragment) this.target;
                ArrayList list = (ArrayList) value;
                CategoryFragment.Companion companion = CategoryFragment.Companion;
                View progress = fragment.findCachedView(R.id.include_progress_bar);
                if (progress != null) {
                    progress.setVisibility(8);
                }

                // A fresh list is assigned and filled from the emission, so the fragment's list is
                // a separate ArrayList from the observed value. A null emission leaves it empty.
                ArrayList categories = fragment.categories = new ArrayList<>();
                if (list != null) {
                    categories.addAll(list);
                }

                fragment.refreshList();
                return;
            }

            case 11: {
                LoginFragment fragment = (LoginFragment) this.target;
                Integer field = (Integer) value;
                int defaultState = LoginFragment.DEFAULT_STATE;
                // Codes 0 to 3 flag the name and the three further fields with true, and code 4
                // calls showFieldError on et_p3 with false. Null and any other code do nothing.
                if (field != null && field == 0) {
                    fragment.showFieldError((EditText) fragment.findCachedView(R.id.et_name), true);
                } else if (field != null && field == 1) {
                    fragment.showFieldError((EditText) fragment.findCachedView(R.id.et_p1), true);
                } else if (field != null && field == 2) {
                    fragment.showFieldError((EditText) fragment.findCachedView(R.id.et_p2), true);
                } else if (field != null && field == 3) {
                    fragment.showFieldError((EditText) fragment.findCachedView(R.id.et_p3), true);
                } else if (field != null && field == 4) {
                    fragment.showFieldError((EditText) fragment.findCachedView(R.id.et_p3), false);
                }

                return;
            }

            case 12: {
                CategoryFragment2 fragment = (CategoryFragment2) this.target;
                ArrayList list = (ArrayList) value;
                CategoryFragment2.Companion companion = CategoryFragment2.Companion;
                View progress = fragment.findViewCached(R.id.include_progress_bar);
                if (progress != null) {
                    progress.setVisibility(8);
                }

                // Unlike kind 10, the emitted list is stored by reference, so the adapter below
                // works on the same list the ViewModel emitted.
                fragment.categories = list;
                // A fragment with no context skips all UI work. The list is still stored above, so
                // it is kept for later.
                if (fragment.getContext() != null) {
                    Collection categories = fragment.categories;
                    if (categories != null && !categories.isEmpty()) {
                        View noDataLayout = fragment.findViewCached(R.id.includeNoDataLayout);
                        if (noDataLayout != null) {
                            noDataLayout.setVisibility(8);
                        }

                        View listView = (RecyclerView) fragment.findViewCached(R.id.recyclerView);
                        if (listView != null) {
                            listView.setVisibility(0);
                        }

                        ArrayList<CategoryModel> categoryList = fragment.categories;
                        Intrinsics.checkNotNull(categoryList);
                        String type = fragment.type;
                        // A new adapter is built on each non-empty emission, and the
                        // CategoryDataObserver is registered on that new adapter.
                        fragment.adapter = new CategoryAdapter2(categoryList, type, fragment);
                        RecyclerView recyclerView = (RecyclerView) fragment.findViewCached(R.id.recyclerView);
                        if (recyclerView != null) {
                            recyclerView.setAdapter(fragment.adapter);
                        }

                        RecyclerView.Adapter adapter = fragment.adapter;
                        if (adapter != null) {
                            adapter.registerAdapterDataObserver(new CategoryDataObserver(fragment));
                        }
                    } else {
                        View noDataLayout = fragment.findViewCached(R.id.includeNoDataLayout);
                        if (noDataLayout != null) {
                            noDataLayout.setVisibility(0);
                        }

                        View listView = (RecyclerView) fragment.findViewCached(R.id.recyclerView);
                        if (listView != null) {
                            listView.setVisibility(8);
                        }
                    }
                }

                return;
            }

            case 13: {
                StreamFragment fragment = (StreamFragment) this.target;
                ArrayList list = (ArrayList) value;
                StreamFragment.Companion companion = StreamFragment.Companion;
                // Data goes to the existing adapter only. If streamAdapter is not created yet, the
                // emission is dropped.
                StreamAdapter adapter = fragment.streamAdapter;
                if (adapter != null) {
                    adapter.updateData(list);
                }

                return;
            }

            case 14: {
                PlayerActivity activity = (PlayerActivity) this.target;
                String url = (String) value;
                PlayerActivity.Companion companion = PlayerActivity.Companion;
                // The emitted URL starts playback with mode 3 and a null third argument, the same
                // call used by the default branch.
                activity.playMedia(url, 3, null);
                return;
            }

            case 15: {
                StreamPlayerExoActivity activity = (StreamPlayerExoActivity) this.target;
                ArrayList list = (ArrayList) value;
                int initialIndex = StreamPlayerExoActivity.INITIAL_INDEX;
                // The static PlayerActivity.streams is shared by the player screens and kind 17
                // also writes it, so the last emission from either kind wins.
                PlayerActivity.streams = list;
                // An empty result is replaced by a list holding only the current stream, or an
                // empty list if there is none, so the player still has its own item.
                if (list.isEmpty()) {
                    ArrayList streams = PlayerActivity.streams = new ArrayList<>();
                    StreamDataModel current = PlayerActivity.currentStream;
                    if (current != null) {
                        streams.add(current);
                    }
                }

                StreamDataModel currentStream = PlayerActivity.currentStream;
                // Episode selection by stream id happens only when the current stream reports
                // isLplayerPackage.
                if (currentStream != null && currentStream.isLplayerPackage()) {
                    activity.selectEpisodeById(currentStream.getStreamId());
                }

                return;
            }

            case 16: {
                AutoPlayDialogFragment fragment = (AutoPlayDialogFragment) this.target;
                Float progress = (Float) value;
                AutoPlayDialogFragment.Companion companion = AutoPlayDialogFragment.Companion;
                FabButton button = (FabButton) fragment.findCachedView(R.id.fabButton);
                if (button != null) {
                    // The emitted Float goes straight to the fab's progress without scaling.
                    button.setProgress(progress);
                }

                return;
            }

            case 17: {
                LiveCategoryDialogFragment fragment = (LiveCategoryDialogFragment) this.target;
                ArrayList list = (ArrayList) value;
                LiveCategoryDialogFragment.Companion companion = LiveCategoryDialogFragment.Companion;
                Object result = null;
                // A null emission is replaced by an empty list, so setupStreamList never sees a
                // null PlayerActivity.streams.
                if (list != null) {
                    PlayerActivity.Companion playerCompanion = PlayerActivity.Companion;
                    PlayerActivity.streams = list;
                    result = Unit.INSTANCE;
                }

                if (result == null) {
                    PlayerActivity.Companion playerCompanion = PlayerActivity.Companion;
                    PlayerActivity.streams = new ArrayList<>();
                }

                View progressView = fragment.findCachedView(R.id.include_progress_bar);
                if (progressView != null) {
                    progressView.setVisibility(8);
                }

                // The spinner is hidden before setupStreamList runs, so the list is built from the
                // streams stored just above.
                fragment.setupStreamList();
                return;
            }

            default: {
                // ExternalFilesPlayerExoActivity is used through the PlayerActivity type here, and
                // its emitted URL is played exactly as in kind 14.
                PlayerActivity activity = (ExternalFilesPlayerExoActivity) this.target;
                String url = (String) value;
                int defaultFlag = ExternalFilesPlayerExoActivity.DEFAULT_FLAG;
                activity.playMedia(url, 3, null);
                return;
            }
        }
    }

    /**
     * As a ListenerSet.Event, this passes the Metadata held in target to each registered
     * listener's onMetadata.
     */
    @Override
    public final void invoke(Object listener) {
        Metadata metadata = (Metadata) this.target;
        ((Player.Listener) listener).onMetadata(metadata);
    }

    // MediaCodecUtil.ScoreProvider.getScore (the interface and PROFILE_PATTERN are not public in ExoPlayer 2.19.1)
    public final int getScore(Object decoder) {
        // The format to be decoded comes from target, while the candidate decoder arrives as the
        // argument.
        Format format = (Format) this.target;
        MediaCodecInfo decoderInfo = (MediaCodecInfo) decoder;
        // Pattern pattern = MediaCodecUtil.PROFILE_PATTERN;
        // -1 when the support check itself fails
        int score = -1;
        try {
            // A supported format scores 1 and an unsupported one 0. Decoders are therefore split
            // only by whether they can play the format, not by how well.
            score = decoderInfo.isFormatSupported(format) ? 1 : 0;
        } catch (MediaCodecUtil.DecoderQueryException ignored) {
        }
        return score;
    }

    /**
     * As an IterationFinishedEvent, this receives the flags of events gathered during one
     * iteration and sends them as one onEvents call.
     */
    @Override
    public final void invoke(Object listener, FlagSet flags) {
        // ExoPlayerImpl and its wrappingPlayer field are not public in ExoPlayer 2.19.1: the player is taken as itself
        Player owner = (Player) this.target;
        Player.Listener playerListener = (Player.Listener) listener;
        Player player = owner;
        // Player.Events wraps the raw FlagSet so that listeners can ask which events occurred. The
        // player passed is the target itself.
        playerListener.onEvents(player, new Player.Events(flags));
    }

    /**
     * During a jsoup traversal, text nodes add their whole text and each br element adds a
     * newline, both to the StringBuilder held in target. Other elements add nothing themselves,
     * since only their child text nodes are visited for text.
     */
    @Override
    public final void head(Node node, int depth) {
        // Element.wholeText()'s visitor (jsoup 1.15.3 appendWholeText, private there)
        if (node instanceof TextNode) {
            ((StringBuilder) this.target).append(((TextNode) node).getWholeText());
        } else if (node instanceof Element && ((Element) node).normalName().equals("br")) {
            ((StringBuilder) this.target).append("\n");
        }
    }
}
