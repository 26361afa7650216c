package app.player.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.lplay.lplayer.R;

/**
 * View binding of R.layout.subtitle_layout, the track and subtitle settings panel of the IJK player.
 */
public final class SubtitleLayoutBinding {
    private final LinearLayout rootView;
    public final LinearLayout startingLayout;
    public final ImageView ivBack;
    public final Spinner spinnerSubtitleFontSize;
    public final RadioGroup radioGroupVideoTrack;
    public final RadioGroup radioGroupAudioTrack;
    public final RadioGroup radioGroupSubtitleTrack;
    public final TextView tvNoVideoTrack;
    public final TextView tvNoAudioTrack;
    public final TextView tvNoSubtitleTrack;

    private SubtitleLayoutBinding(LinearLayout rootView, LinearLayout startingLayout, ImageView ivBack,
            Spinner spinnerSubtitleFontSize, RadioGroup radioGroupVideoTrack, RadioGroup radioGroupAudioTrack,
            RadioGroup radioGroupSubtitleTrack, TextView tvNoVideoTrack, TextView tvNoAudioTrack,
            TextView tvNoSubtitleTrack) {
        this.rootView = rootView;
        this.startingLayout = startingLayout;
        this.ivBack = ivBack;
        this.spinnerSubtitleFontSize = spinnerSubtitleFontSize;
        this.radioGroupVideoTrack = radioGroupVideoTrack;
        this.radioGroupAudioTrack = radioGroupAudioTrack;
        this.radioGroupSubtitleTrack = radioGroupSubtitleTrack;
        this.tvNoVideoTrack = tvNoVideoTrack;
        this.tvNoAudioTrack = tvNoAudioTrack;
        this.tvNoSubtitleTrack = tvNoSubtitleTrack;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SubtitleLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.subtitle_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SubtitleLayoutBinding bind(View rootView) {
        int id = R.id.startingLayout;
        missingId:
        {
            LinearLayout startingLayout = ViewBindings.findChildViewById(rootView, id);
            if (startingLayout == null) break missingId;
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) break missingId;
            id = R.id.spinnerSubtitleFontSize;
            Spinner spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) break missingId;
            id = R.id.radioGroupVideoTrack;
            RadioGroup videoGroup = ViewBindings.findChildViewById(rootView, id);
            if (videoGroup == null) break missingId;
            id = R.id.radioGroupAudioTrack;
            RadioGroup audioGroup = ViewBindings.findChildViewById(rootView, id);
            if (audioGroup == null) break missingId;
            id = R.id.radioGroupSubtitleTrack;
            RadioGroup subtitleGroup = ViewBindings.findChildViewById(rootView, id);
            if (subtitleGroup == null) break missingId;
            id = R.id.tvNoVideoTrack;
            TextView noVideo = ViewBindings.findChildViewById(rootView, id);
            if (noVideo == null) break missingId;
            id = R.id.tvNoAudioTrack;
            TextView noAudio = ViewBindings.findChildViewById(rootView, id);
            if (noAudio == null) break missingId;
            id = R.id.tvNoSubtitleTrack;
            TextView noSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (noSubtitle == null) break missingId;
            return new SubtitleLayoutBinding((LinearLayout) rootView, startingLayout, ivBack, spinner, videoGroup,
                    audioGroup, subtitleGroup, noVideo, noAudio, noSubtitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
