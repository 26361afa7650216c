/*
 * Handles the popup menu for a live EPG listing, where every action plays the timeshift URL that
 * StreamHelper builds from the listing and stream id. An item id equal to a position in the
 * external player list starts PlayExternalPlayerActivity with that player's app name and package.
 * The fixed VLC and MX ids open those players directly, and the cast id loads the URL on the
 * current cast session. The external player and VLC/MX launches require the official player app
 * and an isActive preference that is not false; casting does not.
 */
package app.epg2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.cast.RemoteProgressListener;
import app.prefs.AppPrefs;
import kotlin.jvm.internal.Ref;
import app.util.AppUtilsKt;
import app.util.StreamHelper;

import com.velbevel.devplayer.activities.PlayExternalPlayerActivity;
import com.velbevel.devplayer.models.EpgListing;
import com.velbevel.devplayer.models.ExternalPlayerModelClass;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.lplay.lplayer.R;

import java.util.ArrayList;

public final class LiveExternalPlayerMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final ArrayList externalPlayerList;
    public final Context context;
    public final EpgListing model;
    public final String streamId;
    public final PopupMenu popup;
    /**
     * Read from the ref at click time, so the session current at the click is used.
     */
    public final Ref.ObjectRef castSession;

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        ArrayList externalPlayerList        = this.externalPlayerList;
        Context context                     = this.context;
        EpgListing epgListing               = this.model;
        String streamId                     = this.streamId;
        PopupMenu popup                     = this.popup;
        Ref.ObjectRef castSession           = this.castSession;
        // Cleared when the built URL is empty. Only one switch case runs per click, so it never
        // carries over between the VLC and MX paths.
        int section2 = 1;
        try {
            if (!externalPlayerList.isEmpty()) {
                int size = externalPlayerList.size();
                for (int i = 0; i < size; ++i) {
                    // The intent, including the timeshift URL, is built before the app and
                    // preference check, so a blocked launch still builds the URL.
                    if (item.getItemId() == i) {
                        Object item2    = externalPlayerList.get(i);
                        Intent intent = new Intent(context, PlayExternalPlayerActivity.class)
                                .putExtra("url", StreamHelper.INSTANCE.buildTimeshiftUrl(epgListing, streamId))
                                .putExtra("app_name", ((ExternalPlayerModelClass) item2).getAppName())
                                .putExtra("package_name", ((ExternalPlayerModelClass) item2).getPackageName());
                        if (AppUtilsKt.isOfficialPlayerApp()) {
                            SharedPreferences prefs          = AppPrefs.prefs;
                            if (prefs!=null ? prefs.getBoolean("isActive", true) : true) {
                                context.startActivity(intent);
                            }
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions from the external player loop are printed, and the switch below still
            // runs.
            e.printStackTrace();
        }

        switch (item.getItemId()) {
            case R.id.play_with_vlc:
                if (AppUtilsKt.isOfficialPlayerApp()) {
                    SharedPreferences prefs = AppPrefs.prefs;
                    if (prefs!=null ? prefs.getBoolean("isActive", true) : true) {
                        String section = StreamHelper.INSTANCE.buildTimeshiftUrl(epgListing, streamId);
                        // An empty URL skips the launch, but the popup is still dismissed after
                        // the check.
                        if (section.length() <= 0) {
                            section2 = 0;
                        }
                        if (section2 != 0) {
                            StreamHelper.INSTANCE.openExternalPlayer(context, section, "vlc");
                        }
                    }
                }
                popup.dismiss();
                break;

            case R.id.play_with_mx:
                if (AppUtilsKt.isOfficialPlayerApp()) {
                    SharedPreferences prefs = AppPrefs.prefs;
                    if (prefs!=null ? prefs.getBoolean("isActive", true) : true) {
                        String section = StreamHelper.INSTANCE.buildTimeshiftUrl(epgListing, streamId);
                        if (section.length() <= 0) {
                            section2 = 0;
                        }
                        if (section2 != 0) {
                            StreamHelper.INSTANCE.openExternalPlayer(context, section, "mx");
                        }
                    }
                }
                popup.dismiss();
                break;

            case R.id.play_with_cast:
                // Without a session, or with an empty URL, this case does nothing, and it does not
                // dismiss the popup.
                CastSession castSession2            = (CastSession) castSession.element;
                if (castSession2 != null) {
                    String section                  = StreamHelper.INSTANCE.buildTimeshiftUrl(epgListing, streamId);
                    boolean section2_2              = section.length() > 0;
                    if (section2_2) {
                        //Setup cast media info
                        MediaMetadata     metadata  = new MediaMetadata(1);
                        String  section3            = epgListing.getTitle();
                        // A null title becomes an empty string before it goes into the metadata.
                        if (section3 == null) { section3 = ""; }
                        metadata.putString(MediaMetadata.KEY_TITLE, section3);
                        MediaInfo.Builder builder   = new MediaInfo.Builder(section);
                        builder.setStreamType(1);
                        // The content type is always set to video/mp4, whatever the stream.
                        builder.setContentType("video/mp4");
                        builder.setMetadata(metadata);
                        MediaInfo mediaInfo         = builder.build();
                        RemoteMediaClient remoteMediaClient = castSession2.getRemoteMediaClient();
                        if (remoteMediaClient != null) {
                            // The progress listener is registered on the client before the load
                            // request is sent.
                            remoteMediaClient.registerCallback(new RemoteProgressListener(context, remoteMediaClient));
                        }
                        MediaLoadRequestData.Builder mediaLoadRequestData = new MediaLoadRequestData.Builder();
                        mediaLoadRequestData.setMediaInfo(mediaInfo);
                        // Playback starts automatically from position 0.
                        mediaLoadRequestData.setAutoplay(Boolean.TRUE);
                        mediaLoadRequestData.setCurrentTime(0L);
                        MediaLoadRequestData requestData = mediaLoadRequestData.build();
                        // Without a remote client, the built request is dropped and nothing is
                        // loaded.
                        if (remoteMediaClient != null) {
                            remoteMediaClient.load(requestData);
                        }
                    }
                }
                break;
        }
        // Returns false for every item, so the click is reported as not consumed.
        return false;
    }

    public LiveExternalPlayerMenuListener(ArrayList externalPlayerList,
                                          Context context,
                                          EpgListing epgListing,
                                          String streamId,
                                          PopupMenu popup,
                                          Ref.ObjectRef castSession) {
        this.externalPlayerList = externalPlayerList;
        this.context = context;
        this.model = epgListing;
        this.streamId = streamId;
        this.popup = popup;
        this.castSession = castSession;
    }
}
