/*
 * Handles the confirm click of a new-playlist dialog. It trims the typed name and rejects an empty
 * one on the input field. It then looks up the current user's rows in table_playlist_categories
 * for that name, and if none is found it inserts a new category whose id is the current time. On
 * success it dismisses the dialog and has the PlaylistDialogHelper show the playlist dialog again
 * with the same model and callbacks. Failures are shown through that helper's toast maker.
 */
package app.epg2;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;

import app.callback.DismissCallback;
import app.callback2.ActionCallback2;
import app.prefs.AppPrefs;
import app.prefs.StreamDbHelper;
import kotlin.jvm.internal.Ref;
import app.ui.click.ErrorLogger;

import com.velbevel.devplayer.models.CategoryModel;
import com.velbevel.devplayer.models.StreamDataModel;
import com.lplay.lplayer.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class CreatePlaylistClickListener implements View.OnClickListener {
    public final EditText input;
    public final Context context;
    public final PlaylistDialogHelper owner;
    public final Dialog dialog;
    public final StreamDataModel model;
    /**
     * The stream type is read from this Kotlin ref's element at click time, not at construction,
     * and is cast to String before it is stored on the new category.
     */
    public final Ref.ObjectRef streamType;
    public final DismissCallback extra;
    public final ActionCallback2 callback;

    @Override
    public final void onClick(View v) {
        // Capture constructor parameters into local variables for clarity
        EditText         inputPlaylistName = this.input;
        Context          context           = this.context;
        PlaylistDialogHelper  database     = this.owner;
        Dialog           dialogCreate      = this.dialog;
        StreamDataModel  streamDataModel   = this.model;
        Ref.ObjectRef streamType1          = this.streamType;
        DismissCallback extra              = this.extra;
        ActionCallback2 callback    = this.callback;

        String playlistName = inputPlaylistName.getText().toString();
        // Trim input
        int startIndex = 0;
        // Trims the same way as Kotlin's trim: every character up to and including ' ' (spaces and
        // control characters) is dropped from both ends. Example: "  Movies \t" (length 10) moves
        // startIndex to 2 and endIndex from 9 to 7, which gives "Movies". For an all-blank or
        // empty input, startIndex passes endIndex and the result is empty.
        int endIndex = playlistName.length() - 1;
        boolean startFound = false;

        while (startIndex <= endIndex) {
            // Until the first non-blank character is found, the start character is tested; after
            // that, the end character is tested.
            boolean charAtStart = playlistName.charAt(startFound ? endIndex : startIndex) <= ' ';
            if (!startFound) {
                if (charAtStart) {
                    startIndex++;
                } else {
                    startFound = true;
                }
            } else {
                if (charAtStart) {
                    endIndex--;
                } else {
                    break;
                }
            }
        }

        String finalPlaylist     = playlistName.subSequence(startIndex, endIndex + 1).toString();
        // An empty name stops here, before any database access, and leaves the dialog open with an
        // error on the field.
        if (finalPlaylist.length() == 0) {
            inputPlaylistName.setError(context.getString(R.string.please_enter_the_new_playlist_name));
            inputPlaylistName.requestFocus();
            inputPlaylistName.requestFocusFromTouch();
        } else {
            String streamType = (String) streamType1.element;

            // Look for a category of this user with the same name
            StreamDbHelper streamDbHelper = database.getStreamDataBase();
            // Starts as true so that only a confirmed empty result clears it. An exception also
            // clears it, so a failed lookup goes on to the insert.
            boolean exists = true;
            Cursor cursor = null;
            try {
                SharedPreferences prefs = AppPrefs.prefs;
                // The user id falls back to "-1" when preferences are not loaded or hold no
                // userId.
                String userId = prefs != null ? prefs.getString("userId", "-1") : null;
                // The playlist name is passed as a bound argument, and the user id is written into
                // the query text.
                String query = "SELECT *FROM table_playlist_categories WHERE userid='"
                        + (userId != null ? userId : "-1") + "' AND category_name=? LIMIT 1";
                SQLiteDatabase writableDatabase = streamDbHelper.getWritableDatabase();
                streamDbHelper.setDatabase(writableDatabase);
                if (writableDatabase != null) {
                    cursor = writableDatabase.rawQuery(query, new String[]{finalPlaylist});
                }
                if (cursor != null) {
                    cursor.moveToFirst();
                }
                // A null cursor counts as zero rows, which means the name is treated as free.
                if ((cursor != null ? cursor.getCount() : 0) <= 0) {
                    exists = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                ErrorLogger.log(streamDbHelper, String.valueOf(e.getCause()));
                exists = false;
            } finally {
                // The cursor is closed on both the normal path and the exception path, before the
                // duplicate check below can return.
                if (cursor != null) {
                    cursor.close();
                }
            }

            // A duplicate name only shows an error; the dialog stays open so the user can edit the
            // name.
            if (exists) {
                database.getToastMaker().showError(R.string.playlist_name_exist_error);
                return;
            }
            CategoryModel categoryModel  = new CategoryModel();
            categoryModel.setCategoryName(finalPlaylist);
            categoryModel.setCategoryType(streamType);
            // The creation time serves as the category id
            String categoryId;
            try {
                // The id is the local time to the second as 14 digits, formatted with the default
                // locale. If formatting throws, an empty id is stored instead.
                categoryId = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
                        .format(new Date(System.currentTimeMillis()));
            } catch (Exception e) {
                categoryId = "";
            }
            categoryModel.setCategoryId(categoryId);

            ArrayList<CategoryModel> list = new ArrayList<>();
            list.add(categoryModel);

            // Inserts a one-element list. The dialog is dismissed before the playlist dialog is
            // shown again, and on failure the dialog stays open.
            if (database.getStreamDataBase().insertCategories(list, "playlist_category", false)) {
                database.getToastMaker().showShortMessage(R.string.playlist_successfully_created);
                dialogCreate.dismiss();
                database.showPlaylistDialog(context, streamDataModel, extra, callback);
            } else {
                database.getToastMaker().showError(R.string.error_add_playlist_data);
            }
        }
    }

    /**
     * Constructor
     * @param input EditText for userinput
     * @param context context for dialog
     * @param owner PlaylistDialogHelper instance
     * @param dialog dialog to dismiss
     * @param model model for new playlist dialog
     * @param streamType stream type reference variable
     * @param extra additional dismiss callback
     * @param callback action callback
     */
    public CreatePlaylistClickListener(EditText input,
                                       Context context,
                                       PlaylistDialogHelper owner,
                                       Dialog dialog,
                                       StreamDataModel model,
                                       Ref.ObjectRef streamType,
                                       DismissCallback extra,
                                       ActionCallback2 callback) {
        this.input = input;
        this.context = context;
        this.owner = owner;
        this.dialog = dialog;
        this.model = model;
        this.streamType = streamType;
        this.extra = extra;
        this.callback = callback;
    }
}
