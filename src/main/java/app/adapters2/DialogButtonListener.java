/*
 * Routes a click to one of nine actions chosen by kind, treating the two stored objects as
 * whatever that action needs: forwarding a backdrop, season, category or profile pick to an
 * adapter's listener, opening or playing a stream from a list row, stepping a sleep timer or
 * playback speed shown in a TextView, or closing a dialog after telling its callback. Nothing is
 * checked when the listener is built; the objects are cast only inside onClick, so they must match
 * the types that the chosen kind expects.
 */
package app.adapters2;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.velbevel.devplayer.activities.CatchUpActivity;
import com.velbevel.devplayer.activities.MovieDetailActivity;
import com.velbevel.devplayer.activities.SeriesDetailActivity;
import com.velbevel.devplayer.models.CategoryModel;
import com.velbevel.devplayer.models.StreamDataModel;

import app.callbacks.AlertBoxCallback;
import app.callbacks.AlertCallback;
import app.callback2.ResultCallback;
import app.viewholders.StreamViewHolder;
import app.model2.ChannelItem;
import kotlin.jvm.internal.Ref;
import app.prefs.AppPrefs;
import app.util.AppUtilsKt;
import app.util.StreamHelper;

import java.text.DecimalFormat;

import kotlin.jvm.internal.Intrinsics;

public final class DialogButtonListener implements View.OnClickListener {

    /**
     * Second object, cast per kind to a model, season string, dialog or TextView.
     */
    public final Object payload;
    /**
     * First object, cast per kind to the adapter, view holder, callback or mutable counter that
     * the action works on.
     */
    public final Object target;
    // Selects which click action this listener runs
    public final int kind;

    /**
     * The first argument always becomes target and the second payload, whatever their parameter
     * names say. A pair that does not fit the kind throws ClassCastException only when the view is
     * clicked.
     */
    public DialogButtonListener(Object model, Object type, int kind) {
        this.kind = kind;
        this.target = model;
        this.payload = type;
    }

    @Override
    public final void onClick(View p0) {
        // Kinds 0 to 8 have their own branch. Any other value falls to default, which confirms and
        // closes an alert.
        switch (this.kind) {
            case 0: {
                BackdropPagerAdapter adapter = (BackdropPagerAdapter) this.target;
                StreamDataModel model = (StreamDataModel) this.payload;


                // Kotlin's checkNotNullParameter throws NullPointerException on null, so each
                // action expects non-null objects except where a branch tests for null itself.
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(model, "$model");
                adapter.callBacks.onBackdropClick(model);
                return;
            }
            case 1: {
                SeasonAdapter2 adapter = (SeasonAdapter2) this.target;
                String season = (String) this.payload;


                Intrinsics.checkNotNullParameter(adapter, "this$0");
                String str = season;
                // A null season is sent to the listener as an empty string, so onTextEntered never
                // gets null from this branch.
                if (str == null) {
                    str = "";
                }
                adapter.listener.onTextEntered(str);
                return;
            }
            case 2: {
                CategoryAdapter2 adapter = (CategoryAdapter2) this.target;
                CategoryModel category = (CategoryModel) this.payload;


                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(category, "$it");
                adapter.listener.onCategoryClick(category);
                return;
            }
            case 3: {
                ProfileAdapter adapter = (ProfileAdapter) this.target;
                ChannelItem item = (ChannelItem) this.payload;

                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(item, "$model");
                adapter.listener.onTextEntered(item.getSubtitle());
                return;
            }
            case 4: {
                StreamDataModel stream = (StreamDataModel) this.payload;
                StreamViewHolder holder = (StreamViewHolder) this.target;

                Intrinsics.checkNotNullParameter(holder, "this$0");
                // A null payload makes the click do nothing. The model that is then opened or
                // played is the holder's streamModel, read at click time.
                if (stream != null) {
                    Intrinsics.checkNotNullExpressionValue(p0, "v");
                    StreamDataModel model = holder.streamModel;
                    if (model != null) {
                        // Inside the movie detail screen, a row click swaps the activity's model
                        // and reloads it there instead of starting a new screen.
                        if (holder.context instanceof MovieDetailActivity) {
                            MovieDetailActivity activity = (MovieDetailActivity) holder.context;

                            activity.streamModel = model;
                            activity.loadMovieDetails();
                            return;
                        }
                        // The archive type is checked before the stream type, so every row of that
                        // list opens the catch-up screen with only the stream id.
                        if (Intrinsics.areEqual(holder.type, "tv_archive")) {
                            Intent intent = new Intent(holder.context, CatchUpActivity.class);
                            intent.putExtra("stream_id", model.getStreamId());
                            holder.context.startActivity(intent);
                            return;
                        }
                        // A null stream type, or any type other than movie, series, live or radio,
                        // ends the click with no action.
                        String currentType = model.getStreamType();
                        if (currentType != null) {
                            switch (currentType) {
                                case "movie": {
                                    SharedPreferences prefs = AppPrefs.prefs;
                                    String loginType = prefs != null ? prefs.getString("login_type", "xtream code api") : null;
                                    // The stored login type counts as the api default when prefs
                                    // are missing or the key is absent. Only the m3u value plays a
                                    // movie directly. It also needs isOfficialPlayerApp to be true
                                    // and isActive to not be false, and a missing prefs object
                                    // counts as active.
                                    if (Intrinsics.areEqual(loginType != null ? loginType : "xtream code api", "xtream code m3u")) {
                                        if (!AppUtilsKt.isOfficialPlayerApp()) {
                                            return;
                                        }
                                        SharedPreferences activePrefs = AppPrefs.prefs;
                                        if (activePrefs != null && !activePrefs.getBoolean("isActive", true)) {
                                            return;
                                        }
                                        StreamHelper.INSTANCE.playWithCast(holder.context, p0, model, holder.streamHost, holder.type);
                                        return;
                                    }
                                    // Any other login type opens the movie detail screen with the
                                    // list type and the model as extras.
                                    Intent intent2 = new Intent(holder.context, MovieDetailActivity.class);
                                    intent2.putExtra("type", holder.type);
                                    intent2.putExtra("model", model);
                                    holder.context.startActivity(intent2);
                                    return;
                                }
                                case "series": {
                                    SharedPreferences prefs = AppPrefs.prefs;
                                    String loginType = prefs != null ? prefs.getString("login_type", "xtream code api") : null;
                                    // Same login and activity gates as the movie branch, applied
                                    // to series.
                                    if (Intrinsics.areEqual(loginType != null ? loginType : "xtream code api", "xtream code m3u")) {
                                        if (!AppUtilsKt.isOfficialPlayerApp()) {
                                            return;
                                        }
                                        SharedPreferences activePrefs = AppPrefs.prefs;
                                        if (activePrefs != null && !activePrefs.getBoolean("isActive", true)) {
                                            return;
                                        }
                                        StreamHelper.INSTANCE.playWithCast(holder.context, p0, model, holder.streamHost, holder.type);
                                        return;
                                    }
                                    // Any other login type opens the series detail screen instead.
                                    Intent intent3 = new Intent(holder.context, SeriesDetailActivity.class);
                                    intent3.putExtra("type", holder.type);
                                    intent3.putExtra("model", model);
                                    holder.context.startActivity(intent3);
                                    return;
                                }
                                // Live and radio play directly with no login-type or activity
                                // check.
                                case "live":
                                case "radio":

                                    StreamHelper.INSTANCE.playWithCast(holder.context, p0, model, holder.streamHost, holder.type);
                                    return;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 5: {
                ResultCallback callBack = (ResultCallback) this.target;
                Dialog dialog = (Dialog) this.payload;


                Intrinsics.checkNotNullParameter(callBack, "$callBack");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // The callback is told before the dialog is dismissed.
                callBack.onCancel();
                dialog.dismiss();
                return;
            }
            case 6: {
                Ref.IntRef sleepTime = (Ref.IntRef) this.target;
                TextView tvSleepTime = (TextView) this.payload;


                Intrinsics.checkNotNullParameter(sleepTime, "$sleepTime");

                // Steps of 15 are added only below 120. For example, 105 becomes 120 and later
                // clicks leave it at 120, while an off-grid start such as 110 would reach 125.
                if (sleepTime.element < 120) {
                    sleepTime.element += 15;
                }
                String time = sleepTime.element + " Min";
                if (tvSleepTime != null) {
                    tvSleepTime.setText(time);
                    return;
                }
                return;
            }
            case 7: {
                Ref.FloatRef playbackSpeed = (Ref.FloatRef) this.target;
                TextView tvSpeed = (TextView) this.payload;


                Intrinsics.checkNotNullParameter(playbackSpeed, "$speed");

                // Adds 0.1 while the value is at most 2.9, so it tops out near 3.0. The "#.##"
                // format hides float drift, so 1.0 then 1.1000001 shows as "1.1 X".
                if (playbackSpeed.element <= 2.9f) {
                    playbackSpeed.element += 0.1f;
                }
                String speed = new DecimalFormat("#.##").format(Float.valueOf(playbackSpeed.element)) + " X";
                if (tvSpeed != null) {
                    tvSpeed.setText(speed);
                    return;
                }
                return;
            }
            case 8: {
                AlertBoxCallback it = (AlertBoxCallback) this.target;
                Dialog dialog = (Dialog) this.payload;


                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // The callback may be null and gets button code 3 when present. The dialog is
                // dismissed either way.
                if (it != null) {
                    it.onButtonClick(3);
                }
                dialog.dismiss();
                return;
            }
            default: {
                AlertCallback alertBoxCallBack = (AlertCallback) this.target;
                Dialog dialog = (Dialog) this.payload;


                // Default branch: confirm first, then dismiss.
                Intrinsics.checkNotNullParameter(alertBoxCallBack, "$alertBoxCallBack");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                alertBoxCallBack.onConfirm();
                dialog.dismiss();
                return;
            }
        }
    }

    /**
     * Shortcut for stream rows: fixes kind 4 and stores the model as payload and the holder as
     * target, matching the casts in that branch.
     */
    public DialogButtonListener(StreamDataModel model, StreamViewHolder holder) {
        this.kind = 4;
        this.payload = model;
        this.target = holder;
    }
}
