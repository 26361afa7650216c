/*
 * On a button click, gathers the track ids chosen in the two selectors plus any ids active in the
 * fragment that neither of its track lists holds, sorts them, and hands them with the fragment's
 * RemoteMediaClient to a QueryBuilder. That request is built only when the fragment's s0 flag is
 * set, the client's j() returns true and E() returns true. Every branch, including those that
 * build no request, ends with a call to D0 on the fragment.
 */
package castmedia;

import android.content.DialogInterface;

import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.TracksChooserDialogFragment;
import com.google.android.gms.cast.framework.media.zzbv;
import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;

/**
 * Applies the selected tracks and dismisses the dialog.
 */
public final class ApplyTracksClickListener implements DialogInterface.OnClickListener {

    public final TracksChooserDialogFragment fragment;
    public final zzbv primarySelector;
    public final zzbv secondarySelector;

    public ApplyTracksClickListener(TracksChooserDialogFragment fragment, zzbv primarySelector, zzbv secondarySelector) {
        this.fragment = fragment;
        this.primarySelector = primarySelector;
        this.secondarySelector = secondarySelector;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        TracksChooserDialogFragment self = this.fragment;
        zzbv primary = this.primarySelector;
        zzbv secondary = this.secondarySelector;

        if (!self.s0) {
            self.D0();
        } else {
            RemoteMediaClient remoteMediaClient = self.x0;
            // When s0 is set but no client is held, this stops with a NullPointerException
            // carrying "null reference".
            Objects.requireNonNull(remoteMediaClient, "null reference");
            if (!remoteMediaClient.j()) {
                self.D0();
            } else {
                ArrayList selectedIds = new ArrayList();
                MediaTrack primaryTrack = primary.b();
                if (primaryTrack != null) {
                    long trackId = primaryTrack.a;
                    // A primary track whose id is -1 is left out, while the secondary track is
                    // added whatever its id.
                    if (trackId != -1) {
                        selectedIds.add(Long.valueOf(trackId));
                    }
                }
                MediaTrack secondaryTrack = secondary.b();
                if (secondaryTrack != null) {
                    selectedIds.add(Long.valueOf(secondaryTrack.a));
                }
                // Ids in v0 that appear in neither u0 nor t0 are added unchanged. For example,
                // active ids {1, 5, 9} with the lists holding 1 and 5 adds 9 next to the two
                // picks.
                long[] activeIds = self.v0;
                if (activeIds != null && activeIds.length > 0) {
                    // Keep active ids that belong to neither track list
                    HashSet knownIds = new HashSet();
                    for (MediaTrack track : (ArrayList<MediaTrack>) self.u0) {
                        knownIds.add(track.a);
                    }
                    for (MediaTrack track : (ArrayList<MediaTrack>) self.t0) {
                        knownIds.add(track.a);
                    }
                    int length = activeIds.length;
                    for (int index = 0; index < length; index++) {
                        long id = activeIds[index];
                        Long boxedId = Long.valueOf(id);
                        if (!knownIds.contains(boxedId)) {
                            selectedIds.add(boxedId);
                        }
                    }
                }
                // Copies the boxed list into a primitive array and sorts it ascending, so picks 7
                // and 3 plus the carried id 5 give {3, 5, 7}. Duplicate ids are not removed.
                long[] trackIds = new long[selectedIds.size()];
                for (int index = 0; index < selectedIds.size(); index++) {
                    trackIds[index] = ((Long) selectedIds.get(index)).longValue();
                }
                Arrays.sort(trackIds);

                // checkMainThread throws if this click is handled off the main thread, before any
                // request is built.
                Preconditions.checkMainThread("Must be called from the main thread.");
                RemoteMediaClient mediaClient = remoteMediaClient;
                if (!mediaClient.E()) {
                    RemoteMediaClient.y();
                } else {
                    // The sorted array is passed with the client and 0 to the QueryBuilder, which
                    // then goes to the static F.
                    castmedia.QueryBuilder request = new castmedia.QueryBuilder(mediaClient, trackIds, 0);
                    RemoteMediaClient.F(request);
                }
                self.D0();
            }
        }
    }
}
