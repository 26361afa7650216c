/*
 * Moves from one dialog to the create-playlist dialog. On click it hides the given dialog, then
 * has PlaylistDialogHelper show the create-playlist dialog with the same context, model, dismiss
 * callback and action callback. All values come from the constructor and are read unchanged at
 * click time.
 */
package app.epg2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.callback.DismissCallback;
import app.callback2.ActionCallback2;

import com.velbevel.devplayer.models.StreamDataModel;

public final class PlaylistDeleteClickListener implements View.OnClickListener {
    public final Dialog                 dialog;
    public final PlaylistDialogHelper   owner;
    public final Context                context;
    public final StreamDataModel        model;
    public final DismissCallback        extra;
    public final ActionCallback2 callback;

    @Override
    public final void onClick(View v) {
        Dialog dialogDelete           = dialog;
        PlaylistDialogHelper owner    = this.owner;
        Context context               = this.context;
        StreamDataModel streamDataModel = model;
        DismissCallback extra         = this.extra;
        ActionCallback2 callback = this.callback;

        // hide() keeps the dialog object so it can be shown again, whereas dismiss() would end it.
        // It is hidden before the next dialog opens.
        dialogDelete.hide();
        owner.showCreatePlaylistDialog(context, streamDataModel, extra, callback);
    }

    /**
     * Constructor
     * @param dialogDelete dialog to hide
     * @param owner PlaylistDialogHelper instance
     * @param context context for dialog
     * @param streamDataModel model for new playlist dialog
     * @param extra additional dismiss callback
     * @param callback action callback
     */
    public PlaylistDeleteClickListener(Dialog dialogDelete,
                                       PlaylistDialogHelper owner,
                                       Context context,
                                       StreamDataModel streamDataModel,
                                       DismissCallback extra,
                                       ActionCallback2 callback) {
        // The references are stored as given and used only when the click happens.
        this.dialog = dialogDelete;
        this.owner = owner;
        this.context = context;
        this.model = streamDataModel;
        this.extra = extra;
        this.callback = callback;
    }
}
