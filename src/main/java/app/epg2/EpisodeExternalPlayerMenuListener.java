/*
 * Handles clicks in an episode's popup menu that offers installed external players, casting, MX
 * and VLC. An item id equal to a position in the external player list starts
 * PlayExternalPlayerActivity with the series URL built from the episode, plus that player's app
 * name and package. The fixed ids for cast, MX and VLC are then handled in a switch.
 */
package app.epg2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.prefs.AppPrefs;
import kotlin.jvm.internal.Ref;
import app.util.AppUtilsKt;
import app.util.StreamHelper;

import com.velbevel.devplayer.activities.PlayExternalPlayerActivity;
import com.velbevel.devplayer.models.EpisodeSeasonModel;
import com.velbevel.devplayer.models.ExternalPlayerModelClass;
import com.google.android.gms.cast.framework.CastSession;
import com.lplay.lplayer.R;

import java.util.ArrayList;

public final class EpisodeExternalPlayerMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final ArrayList externalPlayerList;
    public final Context context;
    public final EpisodeSeasonModel model;
    public final PopupMenu popup;
    public final StreamOptionsMenu owner;
    /**
     * The cast session is held in a Kotlin ref and read at click time, so a session set after the
     * menu was built is still used.
     */
    public final Ref.ObjectRef castSession;
    public final String streamUrl;

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        ArrayList externalPlayerList = this.externalPlayerList;
        Context context = this.context;
        EpisodeSeasonModel model = this.model;
        PopupMenu popup = this.popup;
        StreamOptionsMenu owner = this.owner;
        Ref.ObjectRef castSession = this.castSession;
        String streamUrl = this.streamUrl;
        // Used only when preferences are not loaded; in that case the player counts as active.
        boolean isOfficial = true;
        try {
            // Each item id is compared with each list index, and the first match starts the
            // activity. Any exception from the loop, such as a list element that is not an
            // ExternalPlayerModelClass, is printed and swallowed.
            if (!externalPlayerList.isEmpty()) {
                int i = 0;
                for (int i2 = externalPlayerList.size(); i < i2; i++) {
                    if (item.getItemId() == i) {
                        Intent putExtra = new Intent(context, PlayExternalPlayerActivity.class).putExtra("url", StreamHelper.INSTANCE.buildSeriesUrl(model)).putExtra("app_name", ((ExternalPlayerModelClass) externalPlayerList.get(i)).getAppName()).putExtra("package_name", ((ExternalPlayerModelClass) externalPlayerList.get(i)).getPackageName());
                        context.startActivity(putExtra);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This switch runs after the loop whatever happened there.
        switch (item.getItemId()) {
            case R.id.play_with_cast:
                // Casting gets the stored streamUrl, not the series URL built from the model.
                owner.castEpisode(context, (CastSession) castSession.element, model, streamUrl);
                break;
            case R.id.play_with_mx:
                // MX and VLC open only for the official player app, and only when isActive is not
                // false (it defaults to true). The popup is dismissed either way.
                if (AppUtilsKt.isOfficialPlayerApp()) {
                    SharedPreferences prefs = AppPrefs.prefs;
                    if (prefs!=null ? prefs.getBoolean("isActive", true) : isOfficial) {
                        StreamHelper.INSTANCE.openExternalPlayer(context, StreamHelper.INSTANCE.buildSeriesUrl(model), "mx");
                    }
                }
                popup.dismiss();
                break;
            case R.id.play_with_vlc:
                if (AppUtilsKt.isOfficialPlayerApp()) {
                    SharedPreferences prefs = AppPrefs.prefs;
                    if (prefs!=null ? prefs.getBoolean("isActive", true) : isOfficial) {
                        StreamHelper.INSTANCE.openExternalPlayer(context, StreamHelper.INSTANCE.buildSeriesUrl(model), "vlc");
                    }
                }
                popup.dismiss();
                break;
        }
        // Every item returns false, so the click is reported as not consumed.
        return false;
    }

    public EpisodeExternalPlayerMenuListener(ArrayList externalPlayerList,
                                             Context context,
                                             EpisodeSeasonModel model,
                                             PopupMenu popup,
                                             StreamOptionsMenu owner,
                                             Ref.ObjectRef castSession,
                                             String streamUrl) {
        this.externalPlayerList = externalPlayerList;
        this.context = context;
        this.model = model;
        this.popup = popup;
        this.owner = owner;
        this.castSession = castSession;
        this.streamUrl = streamUrl;
    }
}
