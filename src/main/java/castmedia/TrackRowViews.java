package castmedia;

import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Holds the views for one row in a tracks chooser dialog.
 */
public final class TrackRowViews {
    public final TextView label;
    public final RadioButton radioButton;

    public TrackRowViews(TextView textView, RadioButton radioButton) {
        this.label = textView;
        this.radioButton = radioButton;
    }
}
