/*
 * Applies three kinds of live-data updates to the live stream player, chosen by kind. Kind 0
 * replaces the shared static PlayerActivity.streams list with the received channels and may start
 * playing the current stream; kind 1 shows the current program's name; any other kind shows the
 * next channel's time. Text updates find their view through findOverlayView under the IJK player
 * and inside the overlay binding's playerView otherwise, and do nothing when it is missing.
 */
package app.player;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.velbevel.devplayer.models.StreamDataModel;
import com.velbevel.devplayer.players.exo.StreamLivePlayerExoActivity;
import com.lplay.lplayer.R;

import app.player.ui.PlayerLayoutBinding;

import java.util.ArrayList;
import java.util.Objects;

public final class StreamLiveObserver implements Observer {
        public final int kind;
        public final StreamLivePlayerExoActivity activity;
 
        @Override
        public final void onChanged(Object obj) {
            int type = this.kind;
            StreamLivePlayerExoActivity streamLivePlayerExoActivity = this.activity;
            switch (type) {
                case 0:
                    ArrayList<StreamDataModel> arrayList = (ArrayList) obj;
                    int flag = StreamLivePlayerExoActivity.DEFAULT_FLAG;
                    // A fresh list is assigned and then filled, so PlayerActivity.streams is never
                    // the received list itself and later edits to that list do not reach it.
                    ArrayList<StreamDataModel> newStreams = new ArrayList<>();
                    PlayerActivity.streams = newStreams;
                    boolean isEmpty = true;
                    if (arrayList != null && !arrayList.isEmpty()) {
                        isEmpty = false;
                    }
                    // A null or empty update falls back to the current stream alone, and
                    // requireNonNull throws NullPointerException if there is none; an update [A,
                    // B] gives [A, B], an empty one with current stream X gives [X].
                    if (isEmpty) {
                        StreamDataModel current = PlayerActivity.currentStream;
                        Objects.requireNonNull(current);
                        PlayerActivity.streams.add(current);
                    } else {
                        PlayerActivity.streams.addAll(arrayList);
                    }
                    StreamDataModel streamDataModel = PlayerActivity.currentStream;
                    // Playback by stream id starts only when isLplayerPackage is true, and only
                    // after streams has been rebuilt.
                    if (streamDataModel != null && streamDataModel.isLplayerPackage()) {
                        streamLivePlayerExoActivity.playChannelById(streamDataModel.getStreamId());
                    }
                    return;
                case 1:
                    String programName = (String) obj;
                    int flag2 = StreamLivePlayerExoActivity.DEFAULT_FLAG;
                    TextView textView = null;
                    if (streamLivePlayerExoActivity.isIjkPlayer()) {
                        TextView tv = (TextView) streamLivePlayerExoActivity.findOverlayView(R.id.tvCurrentProgramName);
                        if (tv != null) tv.setText(programName);
                        return;
                    } else {
                        // A null binding, playerView or view ends the update without effect.
                        PlayerLayoutBinding plb = streamLivePlayerExoActivity.overlayHolder;
                        if (plb != null) {
                            View root = plb.playerView;
                            if (root != null) {
                                textView = (TextView) root.findViewById(R.id.tvCurrentProgramName);
                            }
                        }
                        if (textView != null) {
                            textView.setText(programName);
                            return;
                        }
                        return;
                    }
                default:
                    // A null time leaves tvNextChannelTime empty, since TextView shows null text
                    // as empty.
                    String nextTime = (String) obj;
                    int flag3 = StreamLivePlayerExoActivity.DEFAULT_FLAG;
                    TextView nextTimeView = null;
                    if (streamLivePlayerExoActivity.isIjkPlayer()) {
                        TextView tv = (TextView) streamLivePlayerExoActivity.findOverlayView(R.id.tvNextChannelTime);
                        if (tv != null) tv.setText(nextTime);
                        return;
                    } else {
                        PlayerLayoutBinding plb = streamLivePlayerExoActivity.overlayHolder;
                        if (plb != null) {
                            View root = plb.playerView;
                            if (root != null) {
                                nextTimeView = (TextView) root.findViewById(R.id.tvNextChannelTime);
                            }
                        }
                        if (nextTimeView != null) {
                            nextTimeView.setText(nextTime);
                            return;
                        }
                        return;
                    }
            }
        }
 
        public StreamLiveObserver(StreamLivePlayerExoActivity streamLivePlayerExoActivity, int kind) {
            this.kind = kind;
            this.activity = streamLivePlayerExoActivity;
        }
    }
