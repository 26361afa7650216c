/*
 * Handles an episode menu with two actions: play and cast. Play passes the episode and the
 * external player list to StreamHelper.playSeries, but only in the official player app and only
 * when the isActive preference is not false. Cast delegates to the owner's castEpisode with the
 * stored session and streamUrl.
 */
package app.epg2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.prefs.AppPrefs;
import app.util.AppUtilsKt;
import app.util.StreamHelper;

import com.velbevel.devplayer.models.EpisodeSeasonModel;
import com.google.android.gms.cast.framework.CastSession;
import com.lplay.lplayer.R;

import java.util.ArrayList;

public final class EpisodeMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    public final Context context;
    public final EpisodeSeasonModel model;
    public final ArrayList externalPlayers;
    public final StreamOptionsMenu owner;
    /**
     * Unlike the episode listener that holds a ref, this session is fixed when the listener is
     * created, so a session started later is not seen.
     */
    public final CastSession castSession;
    public final String streamUrl;

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        Context context = this.context;
        EpisodeSeasonModel model = this.model;
        ArrayList externalPlayers = this.externalPlayers;
        StreamOptionsMenu owner = this.owner;
        CastSession castSession = this.castSession;
        String streamUrl = this.streamUrl;
        switch(item.getItemId()) {
            case R.id.play:
                if (AppUtilsKt.isOfficialPlayerApp()) {
                    SharedPreferences sharedPreferences      = AppPrefs.prefs;
                    // Missing preferences count as active, the same as an absent isActive key.
                    if (sharedPreferences!=null ? sharedPreferences.getBoolean("isActive", true) : true) {
                        // The last argument is passed as null.
                        StreamHelper.INSTANCE.playSeries(context, model, externalPlayers, null);
                        break;
                    }
                }
                break;
            case R.id.play_with_cast:
                owner.castEpisode(context, castSession, model, streamUrl);
                break;
        }
        // Returns false for every item, so the click is reported as not consumed.
        return false;
    }

    /**
     * Constructor
     *
     * @param context Android context
     * @param model episode data model
     * @param externalPlayers list passed on to playback
     * @param owner stream options menu handler
     * @param castSession cast session
     * @param streamUrl value passed on when casting
     */
    public EpisodeMenuItemListener(Context context,
                                   EpisodeSeasonModel model,
                                   ArrayList externalPlayers,
                                   StreamOptionsMenu owner,
                                   CastSession castSession,
                                   String streamUrl) {
        this.context = context;
        this.model = model;
        this.externalPlayers = externalPlayers;
        this.owner = owner;
        this.castSession = castSession;
        this.streamUrl = streamUrl;
    }
}
