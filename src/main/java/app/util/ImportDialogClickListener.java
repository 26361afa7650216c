/*
 * Handles the confirm button of two dialogs, picked by which constructor ran. Mode 0 validates a
 * file name and a minute count, then starts a live-stream recording through RecordingManager. Mode
 * 1 notifies the callback and, when online, resets the status flags and in-memory data for the
 * given content type before it opens an import screen. Both modes keep their arguments in shared
 * Object fields and cast them back in onClick.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;


import com.velbevel.devplayer.activities.ImportActivity;
import com.velbevel.devplayer.activities.ImportM3uActivity;
import com.velbevel.devplayer.models.StreamDataModel;
import com.lplay.lplayer.R;
import app.prefs.AppPrefs;
import app.epg2.PlaylistDialogHelper;
import app.cache.BackdropCache;
import app.cache.CategoryCache;
import app.cache.LiveCache;
import app.cache.MovieCache;
import app.callback2.ResultCallback;

public final class ImportDialogClickListener implements View.OnClickListener {

	/**
	 * The field types depend on action: EditText, EditText and StreamDataModel in mode 0;
	 * ResultCallback, String and PlaylistDialogHelper in mode 1.
	 */
	public final Object target;
	public final Object input;
	public final Context context;
	public final Object model;
	public final Dialog dialog;
	public final int action;

	public ImportDialogClickListener(
			EditText targetGroupName,
			EditText inputTime,
			Context displayedActivity,
			StreamDataModel streamDataModel,
			Dialog dialog
	) {
		this.action = 0;
		this.target = targetGroupName;
		this.input = inputTime;
		this.context = displayedActivity;
		this.model = streamDataModel;
		this.dialog = dialog;
	}

	public ImportDialogClickListener(
			ResultCallback callBack,
			Context context,
			String type,
			PlaylistDialogHelper playlistDialogHelper,
			Dialog dialog
	) {
		this.action = 1;
		this.target = callBack;
		this.context = context;
		this.input = type;
		this.model = playlistDialogHelper;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		switch (action) {
			case 0: {
				EditText targetGroupName = (EditText) target;
				EditText inputTime = (EditText) input;
				Context context = this.context;
				StreamDataModel streamDataModel = (StreamDataModel) model;
				Dialog dialog = this.dialog;
				String targetGroup = targetGroupName.getText().toString();
				String durationMinutes = inputTime.getText().toString();
				// The name is checked first, so when both fields are empty only the name field
				// gets focus and an error.
				if (TextUtils.isEmpty(targetGroup)) {
					targetGroupName.requestFocus();
					targetGroupName.setError(context.getString(R.string.please_enter_file));
				} else if (TextUtils.isEmpty(durationMinutes)) {
					inputTime.requestFocus();
					inputTime.setError(context.getString(R.string.enter_duration_validation));
				} else {
					// Converts minutes to milliseconds: "90" gives 90 * 60 * 1000 = 5,400,000.
					long durationInMillis = AppUtilsKt.parseIntOrZero(durationMinutes) * 60 * 1000;
					String downloadUrl = StreamHelper.INSTANCE.buildLiveUrl(streamDataModel.getStreamId());
					// The recording is saved as the entered name plus .ts, so match becomes
					// match.ts.
					String finalFileName = targetGroup + ".ts";
					RecordingManager.INSTANCE.startDownload(context, finalFileName, durationInMillis, downloadUrl);
					// The dialog stays open while validation fails and closes only after the
					// download has been started.
					dialog.dismiss();
				}
				break;
			}
			default: {
				ResultCallback callback = (ResultCallback) target;
				Context activity = this.context;
				String type = (String) input;
				PlaylistDialogHelper instance = (PlaylistDialogHelper) model;
				Dialog dialog = this.dialog;

				// The callback runs before the connectivity check, so it also fires when offline.
				if (callback!=null) {
					callback.onConfirm();
				}

				if (AppUtilsKt.checkInternetConnection()) {
					try {
						// A null type makes this switch throw a NullPointerException, which the
						// catch below absorbs, so no screen opens but the dialog still closes.
						switch (type) {
							case "series":
								// Each flag write is followed by apply; a null editor silently
								// skips both.
								if (AppPrefs.editor != null) {
									AppPrefs.editor.putBoolean("seriesCategoryApiStatus",
											false);
								}
								if (AppPrefs.editor != null) {
									AppPrefs.editor.apply();
								}
								if (AppPrefs.editor != null) {
									AppPrefs.editor.putBoolean("seriesDataApiStatus",
											false);
								}
								if (AppPrefs.editor != null) {
									AppPrefs.editor.apply();
								}
								CategoryCache.episodes = null;
								if (AppPrefs.editor != null) {
									AppPrefs.editor.putBoolean("backdropApiStatus",
											false);
								}
								if (AppPrefs.editor != null) {
									AppPrefs.editor.apply();
								}
								// Creates the backdrop cache if it is absent, so after this branch
								// an instance exists with its data cleared.
								if (BackdropCache.INSTANCE == null)
									BackdropCache.INSTANCE = new BackdropCache();
								if (BackdropCache.INSTANCE != null) {
									BackdropCache.INSTANCE.data = null;
								}
								break;
							case "live":
								if (AppPrefs.editor != null) {
									AppPrefs.editor.putBoolean("liveCategoryApiStatus",
											false);
								}
								if (AppPrefs.editor != null) {
									AppPrefs.editor.apply();
								}
								if (AppPrefs.editor != null) {
									AppPrefs.editor.putBoolean("liveDataApiStatus",
											false);
								}
								if (AppPrefs.editor != null) {
									AppPrefs.editor.apply();
								}
								// The live branch resets only its two flags and LiveCache;
								// backdrop data is kept.
								LiveCache.cache = null;
								break;
							case "movie":
								if (AppPrefs.editor != null) {
									AppPrefs.editor.putBoolean("movieCategoryApiStatus",
											false);
								}
								if (AppPrefs.editor != null) {
									AppPrefs.editor.apply();
								}
								if (AppPrefs.editor != null) {
									AppPrefs.editor.putBoolean("movieDataApiStatus",
											false);
								}
								if (AppPrefs.editor != null) {
									AppPrefs.editor.apply();
								}
								if (AppPrefs.editor != null) {
									AppPrefs.editor.putBoolean("backdropApiStatus",
											false);
								}
								if (AppPrefs.editor != null) {
									AppPrefs.editor.apply();
								}
								MovieCache.cache = null;
								if (BackdropCache.INSTANCE ==null) BackdropCache.INSTANCE =
										new BackdropCache();
								if (BackdropCache.INSTANCE != null) {
									BackdropCache.INSTANCE.data = null;
								}
								break;
							default:
								// Any type other than series, live or movie clears all session
								// data instead.
								AppUtilsKt.clearAllSessionData();
								break;
						}
						// isXtreamCodeLogin picks ImportM3uActivity when it is true and
						// ImportActivity otherwise; a null context skips the launch but not the
						// dismiss.
						Intent intent = new Intent(activity, AppUtilsKt.isXtreamCodeLogin() ? ImportM3uActivity.class : ImportActivity.class);
						if (activity != null) {
							activity.startActivity(intent);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// When offline, no flag or cache is touched.
					instance.getToastMaker().showMessage("Network error occurred! Please check your internet connection");
				}

				// Unlike mode 0, mode 1 always closes the dialog, whether online or not.
				dialog.dismiss();
			}
		}
	}

}
