/*
 * Handles a click in one of two track dialogs, chosen by kind. Kind 0 uses the clicked position as
 * an index into parallel lists of audio names and language codes, confirms the choice and sets the
 * player's preferred audio language. Any other kind rebuilds track selection parameters from the
 * tabs of a TrackSelectionDialog and hands them to its listener. The three Object fields hold
 * different types per kind and are cast on every click.
 */
package app.player;

import android.content.DialogInterface;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.snackbar.Snackbar;
import com.lplay.lplayer.R;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class AudioTrackClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects an audio language; any other value applies the TrackSelectionDialog tabs.
     */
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
                // which indexes both lists, so they must line up; clicking the second entry of
                // names [English, German] shows "German Selected" for 3000 ms.
                Snackbar.make(root,
                    ((String) audioList.get(which)) + " Selected",
                    3000).show();
                DefaultTrackSelector trackSelector = playerActivity.trackSelector;
                DefaultTrackSelector.Parameters.Builder builder = trackSelector.buildUponParameters();
                // Renderer index 1 is forced enabled before the new language preference is
                // applied.
                builder.setRendererDisabled(1, false);
                String language = (String) audioTrack.get(which);
                // A null code clears the preferred languages, leaving the choice to the selector's
                // defaults; with codes [en, null] and which 1 the preference list is empty.
                if (language == null) {
                    builder.setPreferredAudioLanguages(new String[0]);
                } else {
                    builder.setPreferredAudioLanguages(new String[]{language});
                }

                trackSelector.setParameters(builder.build());
                return;
            default:
                TrackSelectionParameters trackParameters = (TrackSelectionParameters) first;
                TrackSelectionDialog dialog = (TrackSelectionDialog) second;
                TrackSelectionDialog.TrackSelectionListener listener = (TrackSelectionDialog.TrackSelectionListener) third;
                ImmutableList<Integer> trackTypes = TrackSelectionDialog.TRACK_TYPES;
                TrackSelectionParameters.Builder parametersBuilder = trackParameters.buildUpon();
                // For each type in TRACK_TYPES the disabled flag comes from its tab and old
                // overrides are cleared before the tab's are added, so deselected tracks do not
                // linger; types outside TRACK_TYPES keep their original overrides.
                while (true) {
                    ImmutableList<Integer> types = TrackSelectionDialog.TRACK_TYPES;
                    if (index < types.size()) {
                        int trackType = ((Integer) types.get(index)).intValue();
                        TrackSelectionDialog.TrackTab tab = (TrackSelectionDialog.TrackTab) dialog.tabs.get(trackType);
                        // A type with no tab ends up enabled.
                        parametersBuilder.setTrackTypeDisabled(trackType, tab != null && tab.isDisabled);
                        parametersBuilder.clearOverridesOfType(trackType);
                        TrackSelectionDialog.TrackTab overrideTab = (TrackSelectionDialog.TrackTab) dialog.tabs.get(trackType);
                        Iterator it = (overrideTab == null ? Collections.emptyMap() : overrideTab.overrides).values().iterator();
                        while (it.hasNext()) {
                            parametersBuilder.addOverride((TrackSelectionOverride) it.next());
                        }
                        index++;
                    } else {
                        // Parameters are built and delivered only after every type has been
                        // processed.
                        TrackSelectionParameters newParameters = parametersBuilder.build();
                        listener.onTracksSelected(newParameters);
                        return;
                    }
                }
        }
    }

    /**
     * Kind 0 expects a PlayerActivity and two ArrayLists of equal length (names, then language
     * codes or null); other kinds expect TrackSelectionParameters, the TrackSelectionDialog and
     * its TrackSelectionListener.
     */
    public AudioTrackClickListener(Object host, Object audioNames, Object audioTracks, int kind) {
        this.kind = kind;
        this.host = host;
        this.audioNames = audioNames;
        this.audioTracks = audioTracks;
    }
}
