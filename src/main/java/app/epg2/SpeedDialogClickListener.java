package app.epg2;

import android.app.Dialog;
import android.view.View;

import app.callback.SpeedCallback;
import app.collect.ListUtils;
import app.player.PlayerCore;
import app.ref.PlaybackSpeed;
import app.ref.SpeedCheckedState;
import app.selection.MediaItemRequest;
import app.source.StreamSource;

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
                SpeedCheckedState speedCheckedState = (SpeedCheckedState) this.second;
                PlaybackSpeed playbackSpeed = (PlaybackSpeed) this.third;
                Dialog dialog = (Dialog) this.fourth;
                speedCallback.onSpeedSelected(speedCheckedState.isChecked, playbackSpeed.speed);
                dialog.dismiss();
                return;
            default:
                com.google.android.exoplayer2.ui.d_2.k_2 adapter = (com.google.android.exoplayer2.ui.d_2.k_2) this.first;
                PlayerCore player = (PlayerCore) this.second;
                StreamSource source = (StreamSource) this.third;
                com.google.android.exoplayer2.ui.d_2.j_2 qualityHolder = (com.google.android.exoplayer2.ui.d_2.j_2) this.fourth;
                player.play(player
                        .getSettings()
                        .getBuilder()
                        .setRequest(new MediaItemRequest(source, ListUtils.toList(qualityHolder.b)))
                        .setOption(qualityHolder.a.g.h, false)
                        .build());
                adapter.n(qualityHolder.c);
                adapter.this$0.r0.dismiss();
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
