/*
 * Observes two kinds of live-data updates for the live stream player, chosen by kind. Kind 0
 * receives the EPG listings, stores them on the activity and toggles the EPG button; any other
 * kind receives the next channel's name and shows it. Views are found through findOverlayView when
 * the IJK player is in use and inside the overlay binding's playerView otherwise, and an update is
 * dropped when its view cannot be found.
 */
package app.player;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.velbevel.devplayer.players.exo.StreamLivePlayerExoActivity;
import com.lplay.lplayer.R;

import app.player.ui.PlayerLayoutBinding;
import app.ui.click.ErrorLogger;

import java.util.ArrayList;

public final class EpgObserver implements Observer {
    public final int kind;
    public final StreamLivePlayerExoActivity activity;

    @Override
    public final void onChanged(Object obj) {
        int type = this.kind;
        StreamLivePlayerExoActivity streamLivePlayerExoActivity = this.activity;
        switch (type) {
            case 0:
                ArrayList arrayList = (ArrayList) obj;
                int flag = StreamLivePlayerExoActivity.DEFAULT_FLAG;
                // Only a non-empty list replaces epgListings, so a null or empty update keeps the
                // earlier listings stored even though the button is hidden below.
                if (arrayList != null && !arrayList.isEmpty()) {
                    streamLivePlayerExoActivity.epgListings = arrayList;
                }
                // The EPG button is hidden when there are no listings.
                if (streamLivePlayerExoActivity.isIjkPlayer()) {
                    TextView epgBtn = (TextView) streamLivePlayerExoActivity.findOverlayView(R.id.buttonEpg);
                    if (epgBtn != null) ErrorLogger.hideIf(epgBtn, !(arrayList != null && !arrayList.isEmpty()));
                } else {
                    // A missing binding, player view or button each end the update silently.
                    PlayerLayoutBinding plb = streamLivePlayerExoActivity.overlayHolder;
                    if (plb != null) {
                        View root = plb.playerView;
                        if (root != null) {
                            TextView epgBtn = (TextView) root.findViewById(R.id.buttonEpg);
                            if (epgBtn != null) ErrorLogger.hideIf(epgBtn, !(arrayList != null && !arrayList.isEmpty()));
                        }
                    }
                }
                return;
            default:
                // A null name leaves the label empty, since TextView shows null text as empty.
                String str = (String) obj;
                int flag2 = StreamLivePlayerExoActivity.DEFAULT_FLAG;
                TextView textView = null;
                if (streamLivePlayerExoActivity.isIjkPlayer()) {
                    TextView tv = (TextView) streamLivePlayerExoActivity.findOverlayView(R.id.tvNextChannelName);
                    if (tv != null) tv.setText(str);
                    return;
                } else {
                    PlayerLayoutBinding plb = streamLivePlayerExoActivity.overlayHolder;
                    if (plb != null) {
                        View root = plb.playerView;
                        if (root != null) {
                            textView = (TextView) root.findViewById(R.id.tvNextChannelName);
                        }
                    }
                    if (textView != null) {
                        textView.setText(str);
                        return;
                    }
                    return;
                }
        }
    }

    public EpgObserver(StreamLivePlayerExoActivity streamLivePlayerExoActivity, int kind) {
        this.kind = kind;
        this.activity = streamLivePlayerExoActivity;
    }
}
