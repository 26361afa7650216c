package app.player;

import android.content.DialogInterface;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.snackbar.Snackbar;
import com.lplay.lplayer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class AudioTrackClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object host;
    public final Object audioNames;
    public final Object audioTracks;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int type = this.kind;
        int index = 0;
        Object first = this.host;
        Object second = this.audioNames;
        Object third = this.audioTracks;
        switch (type) {
            case 0:
                PlayerActivity playerActivity = (PlayerActivity) first;
                ArrayList audioList = (ArrayList) second;
                ArrayList audioTrack = (ArrayList) third;

                // Confirm the selected audio track.
                ConstraintLayout root = (ConstraintLayout) playerActivity.findOverlayView(R.id.root);
                Snackbar.make(root,
                    ((String) audioList.get(which)) + " Selected",
                    3000).show();
                x7.e_2 trackSelector = playerActivity.trackSelector;
                x7.e_2.c_2.a_2 builder = trackSelector.h();
                builder.p(1, false);
                String language = (String) audioTrack.get(which);
                if (language == null) {
                    builder.h(new String[0]);
                } else {
                    builder.h(new String[]{language});
                }

                trackSelector.p(new x7.e_2.c_2(builder));
                return;
            default:
                x7.k_2 trackParameters = (x7.k_2) first;
                TrackSelectionDialog dialog = (TrackSelectionDialog) second;
                TrackSelectionDialog.TrackSelectionListener listener = (TrackSelectionDialog.TrackSelectionListener) third;
                v9.m0_2 trackTypes = TrackSelectionDialog.TRACK_TYPES;
                x7.k_2.a_2 parametersBuilder = trackParameters.b();
                while (true) {
                    v9.m0_2 types = TrackSelectionDialog.TRACK_TYPES;
                    if (index < types.i) {
                        int trackType = ((Integer) types.get(index)).intValue();
                        TrackSelectionDialog.TrackTab tab = (TrackSelectionDialog.TrackTab) dialog.tabs.get(trackType);
                        parametersBuilder.k(trackType, tab != null && tab.isDisabled);
                        parametersBuilder.c(trackType);
                        TrackSelectionDialog.TrackTab overrideTab = (TrackSelectionDialog.TrackTab) dialog.tabs.get(trackType);
                        Iterator it = (overrideTab == null ? Collections.emptyMap() : overrideTab.overrides).values().iterator();
                        while (it.hasNext()) {
                            parametersBuilder.a((x7.j_2) it.next());
                        }
                        index++;
                    } else {
                        x7.k_2 newParameters = parametersBuilder.b();
                        d6.g1_2 player = (d6.g1_2) ((l0.b_2) listener).e;
                        player.k(newParameters);
                        return;
                    }
                }
        }
    }

    public AudioTrackClickListener(Object host, Object audioNames, Object audioTracks, int kind) {
        this.kind = kind;
        this.host = host;
        this.audioNames = audioNames;
        this.audioTracks = audioTracks;
    }
}
