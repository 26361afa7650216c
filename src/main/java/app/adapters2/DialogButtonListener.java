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

    public final Object payload;
    public final Object target;
    // Selects which click action this listener runs
    public final int kind;

    public DialogButtonListener(Object $model, Object $type, int kind) {
        this.kind = kind;
        this.target = $model;
        this.payload = $type;
    }

    @Override
    public final void onClick(View p0) {
        switch (this.kind) {
            case 0: {
                BackdropPagerAdapter this$0 = (BackdropPagerAdapter) this.target;
                StreamDataModel $model = (StreamDataModel) this.payload;


                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter($model, "$model");
                this$0.callBacks.onBackdropClick($model);
                return;
            }
            case 1: {
                SeasonAdapter2 this$02 = (SeasonAdapter2) this.target;
                String $model2 = (String) this.payload;


                Intrinsics.checkNotNullParameter(this$02, "this$0");
                String str = $model2;
                if (str == null) {
                    str = "";
                }
                this$02.listener.onTextEntered(str);
                return;
            }
            case 2: {
                CategoryAdapter2 this$03 = (CategoryAdapter2) this.target;
                CategoryModel $it = (CategoryModel) this.payload;


                Intrinsics.checkNotNullParameter(this$03, "this$0");
                Intrinsics.checkNotNullParameter($it, "$it");
                this$03.listener.onCategoryClick($it);
                return;
            }
            case 3: {
                ProfileAdapter this$04 = (ProfileAdapter) this.target;
                ChannelItem $model3 = (ChannelItem) this.payload;

                Intrinsics.checkNotNullParameter(this$04, "this$0");
                Intrinsics.checkNotNullParameter($model3, "$model");
                this$04.listener.onTextEntered($model3.getSubtitle());
                return;
            }
            case 4: {
                StreamDataModel $type2 = (StreamDataModel) this.payload;
                StreamViewHolder this$05 = (StreamViewHolder) this.target;

                Intrinsics.checkNotNullParameter(this$05, "this$0");
                if ($type2 != null) {
                    Intrinsics.checkNotNullExpressionValue(p0, "v");
                    StreamDataModel model = this$05.streamModel;
                    if (model != null) {
                        if (this$05.context instanceof MovieDetailActivity) {
                            MovieDetailActivity $this$loadMovieDetails$iv = (MovieDetailActivity) this$05.context;

                            $this$loadMovieDetails$iv.streamModel = model;
                            $this$loadMovieDetails$iv.loadMovieDetails();
                            return;
                        }
                        if (Intrinsics.areEqual(this$05.type, "tv_archive")) {
                            Intent intent = new Intent(this$05.context, CatchUpActivity.class);
                            intent.putExtra("stream_id", model.getStreamId());
                            this$05.context.startActivity(intent);
                            return;
                        }
                        String currentType = model.getStreamType();
                        if (currentType != null) {
                            switch (currentType) {
                                case "movie": {
                                    SharedPreferences prefs = AppPrefs.prefs;
                                    String loginType = prefs != null ? prefs.getString("login_type", "xtream code api") : null;
                                    if (Intrinsics.areEqual(loginType != null ? loginType : "xtream code api", "xtream code m3u")) {
                                        if (!AppUtilsKt.isOfficialPlayerApp()) {
                                            return;
                                        }
                                        SharedPreferences activePrefs = AppPrefs.prefs;
                                        if (activePrefs != null && !activePrefs.getBoolean("isActive", true)) {
                                            return;
                                        }
                                        StreamHelper.INSTANCE.playWithCast(this$05.context, p0, model, this$05.streamHost, this$05.type);
                                        return;
                                    }
                                    Intent intent2 = new Intent(this$05.context, MovieDetailActivity.class);
                                    intent2.putExtra("type", this$05.type);
                                    intent2.putExtra("model", model);
                                    this$05.context.startActivity(intent2);
                                    return;
                                }
                                case "series": {
                                    SharedPreferences prefs = AppPrefs.prefs;
                                    String loginType = prefs != null ? prefs.getString("login_type", "xtream code api") : null;
                                    if (Intrinsics.areEqual(loginType != null ? loginType : "xtream code api", "xtream code m3u")) {
                                        if (!AppUtilsKt.isOfficialPlayerApp()) {
                                            return;
                                        }
                                        SharedPreferences activePrefs = AppPrefs.prefs;
                                        if (activePrefs != null && !activePrefs.getBoolean("isActive", true)) {
                                            return;
                                        }
                                        StreamHelper.INSTANCE.playWithCast(this$05.context, p0, model, this$05.streamHost, this$05.type);
                                        return;
                                    }
                                    Intent intent3 = new Intent(this$05.context, SeriesDetailActivity.class);
                                    intent3.putExtra("type", this$05.type);
                                    intent3.putExtra("model", model);
                                    this$05.context.startActivity(intent3);
                                    return;
                                }
                                case "live":
                                case "radio":

                                    StreamHelper.INSTANCE.playWithCast(this$05.context, p0, model, this$05.streamHost, this$05.type);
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
                ResultCallback $callBack = (ResultCallback) this.target;
                Dialog $dialog = (Dialog) this.payload;


                Intrinsics.checkNotNullParameter($callBack, "$callBack");
                Intrinsics.checkNotNullParameter($dialog, "$dialog");
                $callBack.onCancel();
                $dialog.dismiss();
                return;
            }
            case 6: {
                Ref.IntRef $sleepTime = (Ref.IntRef) this.target;
                TextView $tvSleepTime = (TextView) this.payload;


                Intrinsics.checkNotNullParameter($sleepTime, "$sleepTime");

                if ($sleepTime.element < 120) {
                    $sleepTime.element += 15;
                }
                String time = $sleepTime.element + " Min";
                if ($tvSleepTime != null) {
                    $tvSleepTime.setText(time);
                    return;
                }
                return;
            }
            case 7: {
                Ref.FloatRef $speed = (Ref.FloatRef) this.target;
                TextView $tvSpeed = (TextView) this.payload;


                Intrinsics.checkNotNullParameter($speed, "$speed");

                if ($speed.element <= 2.9f) {
                    $speed.element += 0.1f;
                }
                String speed = new DecimalFormat("#.##").format(Float.valueOf($speed.element)) + " X";
                if ($tvSpeed != null) {
                    $tvSpeed.setText(speed);
                    return;
                }
                return;
            }
            case 8: {
                AlertBoxCallback it = (AlertBoxCallback) this.target;
                Dialog $dialog2 = (Dialog) this.payload;


                Intrinsics.checkNotNullParameter($dialog2, "$dialog");
                if (it != null) {
                    it.onButtonClick(3);
                }
                $dialog2.dismiss();
                return;
            }
            default: {
                AlertCallback $alertBoxCallBack = (AlertCallback) this.target;
                Dialog $dialog3 = (Dialog) this.payload;


                Intrinsics.checkNotNullParameter($alertBoxCallBack, "$alertBoxCallBack");
                Intrinsics.checkNotNullParameter($dialog3, "$dialog");
                $alertBoxCallBack.onConfirm();
                $dialog3.dismiss();
                return;
            }
        }
    }

    public DialogButtonListener(StreamDataModel $model, StreamViewHolder this$0) {
        this.kind = 4;
        this.payload = $model;
        this.target = this$0;
    }
}
