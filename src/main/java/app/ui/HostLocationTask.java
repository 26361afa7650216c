/*
 * Runnable that labels the speed-test screen's test button with the host entry at index 2 of
 * hostList and the distance converted to kilometres.
 */
package app.ui;

import android.widget.Button;
import android.widget.TextView;

import com.velbevel.devplayer.activities.SpeedTestActivity;
import com.lplay.lplayer.R;

import kotlin.jvm.internal.Intrinsics;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class HostLocationTask implements Runnable {
    public final SpeedTestActivity activity;
    /**
     * Must hold at least three elements; index 2 is shown as the host location.
     */
    public final List hostList;
    /**
     * In metres; divided by 1000 before display.
     */
    public final double distance;

    public HostLocationTask(SpeedTestActivity activity, List hostList, double distance) {
        this.activity = activity;
        this.hostList = hostList;
        this.distance = distance;
    }

    @Override
    public final void run() {
        SpeedTestActivity activity = this.activity;
        List hostList = this.hostList;
        double distance = this.distance;
        int i = SpeedTestActivity.INITIAL_INDEX;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        TextView testButton = (Button) activity.findCachedViewById(R.id.test_button);
        // Nothing changes if the button is not found in the view cache.
        if (testButton != null) {
            Object[] args = new Object[2];
            // Throws NullPointerException when hostList is null, before the label changes.
            Intrinsics.checkNotNull(hostList);
            args[0] = hostList.get(2);
            // Distance is given in metres and shown in kilometres
            args[1] = new DecimalFormat("#.##").format(distance / 1000);
            // For example, distance 12345.6 gives 12.3456 km, which the #.## pattern shows as
            // 12.35, so the label reads Host Location: <host> [Distance: 12.35 km].
            String text = String.format("Host Location: %s [Distance: %s km]", Arrays.copyOf(args, 2));
            Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
            testButton.setText(text);
        }
    }
}
