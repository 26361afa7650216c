package app.epg2;

import android.app.Dialog;
import android.view.View;

import app.callback2.SpeedCallback;

import kotlin.jvm.internal.Ref;

/**
 * Two click actions chosen by mode. Mode 0 expects a SpeedCallback, BooleanRef, FloatRef and
 * Dialog in that order. Every other mode returns without doing anything.
 */
public final class SpeedDialogClickListener implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int mode;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                SpeedCallback speedCallback = (SpeedCallback) this.first;
                Ref.BooleanRef speedCheckedState = (Ref.BooleanRef) this.second;
                Ref.FloatRef playbackSpeed = (Ref.FloatRef) this.third;
                Dialog dialog = (Dialog) this.fourth;
                // Passes the values held in the refs at click time, not at construction.
                speedCallback.onSpeedSelected(speedCheckedState.element, playbackSpeed.element);
                // The callback runs before the dialog closes.
                dialog.dismiss();
                return;
            default:
                // Track-selection click of ExoPlayer's StyledPlayerControlView (TrackSelectionAdapter, TrackInformation):
                // those classes are private in ExoPlayer 2.19.1, so this case cannot be built outside the library.
//                com.google.android.exoplayer2.ui.d_2.k_2 adapter = (com.google.android.exoplayer2.ui.d_2.k_2) this.first;
//                PlayerCore player = (PlayerCore) this.second;
//                StreamSource source = (StreamSource) this.third;
//                com.google.android.exoplayer2.ui.d_2.j_2 qualityHolder = (com.google.android.exoplayer2.ui.d_2.j_2) this.fourth;
//                player.play(player
//                        .getSettings()
//                        .getBuilder()
//                        .setRequest(new MediaItemRequest(source, ListUtils.toList(qualityHolder.b)))
//                        .setOption(qualityHolder.a.g.h, false)
//                        .build());
//                adapter.n(qualityHolder.c);
//                adapter.this$0.r0.dismiss();
                return;
        }
    }

    public SpeedDialogClickListener(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.mode = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }
}
