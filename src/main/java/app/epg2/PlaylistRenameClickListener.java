/*
 * Two click actions share this class, chosen by the final mode field that each constructor sets.
 * Mode 0 hides a dialog and opens the create-playlist dialog. Mode 1 renames a playlist category
 * of the current user in table_playlist_categories, then calls the action callback and dismisses
 * the dialog. The input, target and callback fields hold different types in each mode and are cast
 * back in onClick.
 */
package app.epg2;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;

import app.callbacks.ActionCallback;
import app.callback.DismissCallback;
import app.callback2.ActionCallback2;
import app.prefs.AppPrefs;
import app.prefs.StreamDbHelper;
import app.ui.click.ErrorLogger;

import com.velbevel.devplayer.models.CategoryModel;
import com.velbevel.devplayer.models.StreamDataModel;
import com.lplay.lplayer.R;

public final class PlaylistRenameClickListener implements View.OnClickListener {

    /**
     * 0 for the first constructor and 1 for the second; the switch handles only these two.
     */
    public final int mode;
    public final Dialog dialog;
    public final PlaylistDialogHelper owner;
    public final Context context;
    /**
     * StreamDataModel in mode 0 and EditText in mode 1.
     */
    public final Object input;
    /**
     * DismissCallback in mode 0 and CategoryModel in mode 1.
     */
    public final Object target;
    /**
     * ActionCallback2 in mode 0 and ActionCallback in mode 1.
     */
    public final Object callback;

    @Override
    public final void onClick(View v) {
        switch (mode) {
        case 0: {
            Dialog dialogRename          = dialog;
            PlaylistDialogHelper owner   = this.owner;
            Context context              = this.context;
            StreamDataModel model        = (StreamDataModel) input;
            DismissCallback extra        = (DismissCallback) target;
            ActionCallback2 playlistCallback = (ActionCallback2) callback;

            // The dialog is hidden, not dismissed, before the create-playlist dialog opens.
            dialogRename.hide();
            owner.showCreatePlaylistDialog(context, model, extra, playlistCallback);
            break;
        }
        case 1: {
            EditText inputPlaylistName  = (EditText) input;
            Context context             = this.context;
            CategoryModel categoryModel = (CategoryModel) target;
            PlaylistDialogHelper owner2 = this.owner;
            ActionCallback callBack     = (ActionCallback) callback;
            Dialog dialog               = this.dialog;

            // The name is used as typed, without trimming, so only a truly empty field is rejected
            // here.
            String playlistName = String.valueOf(inputPlaylistName != null ? inputPlaylistName.getText() : null);

            if (playlistName.length() == 0) {
                if (inputPlaylistName != null) {
                    inputPlaylistName.setError(context.getString(R.string.required));
                }
                if (inputPlaylistName != null) {
                    inputPlaylistName.requestFocus();
                }
                if (inputPlaylistName != null) {
                    inputPlaylistName.requestFocusFromTouch();
                }
                // Leaving before the dismiss below keeps the dialog open with the "required"
                // error.
                break;
            } else {
                // The in-memory model takes the new name before the database write, so it keeps
                // the name even if the write fails.
                categoryModel.setCategoryName(playlistName);
                StreamDbHelper streamDbHelper = owner2.getStreamDataBase();
                // Store the new name for this user's category
                try {
                    // The writable database is stored on the helper first, because the update
                    // reads it back through getDatabase().
                    streamDbHelper.setDatabase(streamDbHelper.getWritableDatabase());
                    ContentValues values = new ContentValues();
                    values.put("category_name", categoryModel.getCategoryName());
                    SQLiteDatabase db = streamDbHelper.getDatabase();
                    if (db != null) {
                        SharedPreferences prefs = AppPrefs.prefs;
                        String userId = prefs != null ? prefs.getString("userId", "-1") : null;
                        // Only the row that matches both the user id (falling back to "-1") and
                        // the model's category id is updated. The category id is appended to the
                        // clause unquoted.
                        db.update("table_playlist_categories", values,
                                "userid='" + (userId != null ? userId : "-1") + "' AND category_id="
                                        + categoryModel.getCategoryId(), null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorLogger.log(streamDbHelper, String.valueOf(e.getCause()));
                }
                // The callback runs after the write attempt, whether or not it succeeded.
                callBack.onAction();
            }

            dialog.dismiss();
            break;
        }
        }
    }

    /**
     * Constructor for the action that hides the dialog and opens the next one
     * @param dialogRename dialog to hide
     * @param owner PlaylistDialogHelper instance
     * @param context context for dialog
     * @param streamDataModel model for new playlist dialog
     * @param extra additional dismiss callback
     * @param callback action callback
     */
    public PlaylistRenameClickListener(Dialog dialogRename,
                                       PlaylistDialogHelper owner,
                                       Context context,
                                       StreamDataModel streamDataModel,
                                       DismissCallback extra,
                                       ActionCallback2 callback) {
        // Selects the hide-and-open-create action.
        this.mode = 0;
        this.dialog = dialogRename;
        this.owner = owner;
        this.context = context;
        this.input = streamDataModel;
        this.target = extra;
        this.callback = callback;
    }

    /**
     * Constructor for the rename action
     * @param inputPlaylistName playlist name input
     * @param context context for required error
     * @param categoryModel category to rename
     * @param database owning PlaylistDialogHelper instance
     * @param callback action callback
     * @param dialog dialog to dismiss
     */
    public PlaylistRenameClickListener(EditText inputPlaylistName,
                                       Context context,
                                       CategoryModel categoryModel,
                                       PlaylistDialogHelper database,
                                       ActionCallback callback,
                                       Dialog dialog) {
        // Selects the rename action.
        this.mode = 1;
        this.input = inputPlaylistName;
        this.context = context;
        this.target = categoryModel;
        this.owner = database;
        this.callback = callback;
        this.dialog = dialog;
    }
}
