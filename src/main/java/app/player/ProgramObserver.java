/*
 * Pushes program updates from live data into the live stream player's overlay, with kind choosing
 * the update. Kind 0 gets a string resource id, shows its text in the zapping label and schedules
 * a delayed handler message; kind 1 gets the current program's time text; any other kind gets a
 * value for the program progress bar. Kinds above 0 find their view through findOverlayView under
 * the IJK player and inside the overlay binding's playerView otherwise.
 */
package app.player;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.velbevel.devplayer.players.exo.StreamLivePlayerExoActivity;
import com.lplay.lplayer.R;

import app.player.ui.PlayerLayoutBinding;
import app.ui.click.ErrorLogger;

public final class ProgramObserver implements Observer {
   public final int kind;
   public final StreamLivePlayerExoActivity activity;

   @Override
   public final void onChanged(Object obj) {
      int type = this.kind;
      StreamLivePlayerExoActivity streamLivePlayerExoActivity = this.activity;
      switch (type) {
         case 0:
            Integer num = (Integer) obj;
            int flag = StreamLivePlayerExoActivity.DEFAULT_FLAG;
            TextView tvChannelZapping = (TextView) streamLivePlayerExoActivity.findOverlayView(R.id.tvChannelZapping);
            if (tvChannelZapping != null) {
               // The Integer is a string resource id: a null value throws on unboxing and an
               // unknown id makes getString throw.
               tvChannelZapping.setText(streamLivePlayerExoActivity.getString(num.intValue()));
            }
            TextView zappingView = (TextView) streamLivePlayerExoActivity.findOverlayView(R.id.tvChannelZapping);
            if (zappingView != null) {
               ErrorLogger.showIf(zappingView, true);
            }
            // The activity's msgClearZap message is sent 2000 ms later, even when the label view
            // was not found.
            streamLivePlayerExoActivity.handler.sendEmptyMessageDelayed(streamLivePlayerExoActivity.msgClearZap, 2000L);
            return;
         case 1:
            String str = (String) obj;
            int flag2 = StreamLivePlayerExoActivity.DEFAULT_FLAG;
            TextView textView = null;
            if (streamLivePlayerExoActivity.isIjkPlayer()) {
               TextView tv = (TextView) streamLivePlayerExoActivity.findOverlayView(R.id.tvCurrentProgramTime);
               if (tv != null) tv.setText(str);
               return;
            } else {
               PlayerLayoutBinding plb = streamLivePlayerExoActivity.overlayHolder;
               if (plb != null) {
                  View root = plb.playerView;
                  if (root != null) {
                     textView = (TextView) root.findViewById(R.id.tvCurrentProgramTime);
                  }
               }
               if (textView != null) {
                  textView.setText(str);
                  return;
               }
               return;
            }
         default:
            ProgressBar progressBar = null;
            // A null value throws on unboxing; ProgressBar.setProgress clamps to its range, so
            // with max 100 a value of 130 shows as 100.
            Integer progress = (Integer) obj;
            int flag3 = StreamLivePlayerExoActivity.DEFAULT_FLAG;
            if (streamLivePlayerExoActivity.isIjkPlayer()) {
               ProgressBar pb = (ProgressBar) streamLivePlayerExoActivity.findOverlayView(R.id.progressBarLine);
               if (pb != null) {
                  pb.setProgress(progress.intValue());
               }
               return;
            } else {
               // If the binding, its playerView or the bar is missing, the update is skipped.
               PlayerLayoutBinding plb = streamLivePlayerExoActivity.overlayHolder;
               if (plb != null) {
                  View root = plb.playerView;
                  if (root != null) {
                     progressBar = (ProgressBar) root.findViewById(R.id.progressBarLine);
                  }
               }
               if (progressBar != null) {
                  progressBar.setProgress(progress.intValue());
                  return;
               }
               return;
            }
      }
   }

   public ProgramObserver(StreamLivePlayerExoActivity streamLivePlayerExoActivity, int kind) {
      this.kind = kind;
      this.activity = streamLivePlayerExoActivity;
   }
}
