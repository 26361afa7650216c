/*
 * Handles long presses on items of three adapters, with kind picking the behaviour and payload the
 * pressed item. For EPG listings it builds a popup of playback targets from the current cast
 * session and the saved external players, and shows it only if at least one target exists. For
 * users it opens an edit menu, and for any other kind it shows a dialog describing a folder's
 * path, size, item count and modification time. Every branch returns true, so the long press is
 * always consumed.
 */
package app.adapters2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.velbevel.devplayer.models.EpgListing;
import com.velbevel.devplayer.models.ExternalPlayerModelClass;
import com.velbevel.devplayer.models.MultiUserDBModel;
import com.velbevel.ndplayer.models.FolderModel;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.Session;
import com.lplay.lplayer.R;

import java.io.File;
import java.util.ArrayList;

import kotlin.jvm.internal.Ref;
import app.epg2.LiveExternalPlayerMenuListener;
import app.epg2.StreamOptionsMenu;
import app.files.FileFormatUtils;
import app.media.FolderAdapter;
import app.prefs.ExternalPlayerDatabase;
import app.ui.CancelClickListener;
import app.util.CastHelper;

public final class ActionLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final RecyclerView.Adapter owner;
    public final Object payload;

    public ActionLongClickListener(RecyclerView.Adapter owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final boolean onLongClick(View view) {
        int type = kind;
        // Counts the usable popup entries found: one for a connected cast session and one more
        // when any external players are saved.
        int count = 0;
        switch (type) {
            case 0: {
                EpgAdapter adapter = (EpgAdapter) owner;
                EpgListing model = (EpgListing) payload;
                StreamOptionsMenu optionsMenu = adapter.epgRepository;
                Context context = adapter.context;
                String streamId = adapter.streamId;
                PopupMenu popup = new PopupMenu(context, view);
                popup.inflate(R.menu.menu_only_vls_mx);
                // The session goes into a mutable holder handed to the menu listener, so the
                // listener gets the session found here.
                Ref.ObjectRef<Session> sessionRef = new Ref.ObjectRef<>();
                try {
                    sessionRef.element = CastContext.getSharedInstance(context).getSessionManager().getCurrentSession();
                    Session session = CastContext.getSharedInstance(context).getSessionManager().getCurrentSession();
                    sessionRef.element = session;
                    if (session != null && session.isConnected()) {
                        count = 1;
                    }
                    // The item at index 2 of the inflated menu is shown only when a connected
                    // session was found; with no session, or a disconnected one, it is hidden.
                    popup.getMenu().getItem(2).setVisible(count != 0);
                } catch (Exception e) {
                    // A failure reaching the cast framework is only logged, and the popup is still
                    // built from the external players.
                    e.printStackTrace();
                    Log.e("df", "" + e);
                }
                ArrayList<ExternalPlayerModelClass> list = new ExternalPlayerDatabase(context).getExternalPlayers();
                if (!list.isEmpty()) {
                    count++;
                    // Saved external players are appended as extra menu items, and the count goes
                    // up once however many there are.
                    optionsMenu.addExternalPlayers(popup, list);
                }
                // The listener receives the player list, the listing, the stream id, the popup and
                // the session holder it needs when an entry is picked.
                popup.setOnMenuItemClickListener(new LiveExternalPlayerMenuListener(list, context, model, streamId, popup, sessionRef));
                // The menu is only shown when it has at least one usable entry.
                if (count > 0) {
                    popup.show();
                }
                return true;
            }
            case 1: {
                UserAdapter adapter = (UserAdapter) owner;
                MultiUserDBModel user = (MultiUserDBModel) payload;
                // Edit-menu choices go to a handler bound to this adapter and user.
                CastHelper.INSTANCE.showProfileEditMenu(adapter.activity, view, new UserActionHandler(adapter, user));
                return true;
            }
            default: {
                FolderAdapter adapter = (FolderAdapter) owner;
                FolderModel folder = (FolderModel) payload;
                Context context = adapter.getContext();
                // Without a context no dialog can be built, so the press is consumed with nothing
                // shown.
                if (context != null) {
                    try {
                        Dialog dialog = new Dialog(context);
                        Window window = dialog.getWindow();
                        WindowManager.LayoutParams attributes;
                        if (window != null) {
                            attributes = window.getAttributes();
                        } else {
                            attributes = null;
                        }
                        if (attributes != null) {
                            // The animation style is set on the window attributes before any
                            // content, so the dialog uses the bottom-to-top animation style.
                            attributes.windowAnimations = R.style.DialogAnimationBottomToTop;
                        }
                        // Feature 1 is Window.FEATURE_NO_TITLE; Android requires it to be
                        // requested before setContentView.
                        dialog.requestWindowFeature(1);
                        dialog.setContentView(R.layout.folder_info_alert);
                        dialog.setCanceledOnTouchOutside(false);
                        if (dialog.getWindow() != null) {
                            TextView folderNameView = (TextView) dialog.findViewById(R.id.tv_folder_name);
                            TextView pathView = (TextView) dialog.findViewById(R.id.tv_path);
                            TextView sizeView = (TextView) dialog.findViewById(R.id.tv_size);
                            TextView countView = (TextView) dialog.findViewById(R.id.tv_count);
                            TextView timeView = (TextView) dialog.findViewById(R.id.tv_folder_time);
                            View okButton = (Button) dialog.findViewById(R.id.btn_ok);
                            pathView.setText(folder.getFolderPath());
                            folderNameView.setText(folder.getFolderName());
                            // E.g. a folder with 12 items shows "12 Media files".
                            countView.setText(folder.getTotalItem() + " Media files");
                            // The size is computed from the folder on disk at press time and shown
                            // both formatted and as a raw count, e.g. 2048 gives the formatted
                            // text followed by " (2048 bytes)".
                            long size = FileFormatUtils.INSTANCE.folderSize(new File(folder.getFolderPath()));
                            sizeView.setText(FileFormatUtils.INSTANCE.formatSize(size) + " (" + size + " bytes)");
                            timeView.setText(FileFormatUtils.INSTANCE.formatLastModified(folder.getFolderPath()));
                            okButton.setOnClickListener(new CancelClickListener(dialog, 7));
                            Window window1 = dialog.getWindow();
                            if (window1 != null) {
                                // Colour 0 is fully transparent, so only the inflated layout is
                                // drawn, without the default window background.
                                window1.setBackgroundDrawable(new ColorDrawable(0));
                            }
                            dialog.show();
                        }
                    } catch (Exception e) {
                        // Failures while building or filling the dialog are only printed; the long
                        // press is still reported as handled.
                        e.printStackTrace();
                    }
                }
                return true;
            }
        }
    }
}
