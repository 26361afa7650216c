/*
 * Inflates the player layout and checks, one lookup at a time, that each view it needs is present,
 * then returns a holder whose final fields are nine of those views plus an EpgButtonBinding and a
 * TripleTextBinding built from looked-up views. The lookups run in three scopes: the inflated
 * root, the ijkController subtree and the p2pLayout subtree. Each scope has its own variable that
 * remembers which id is being checked. The first absent view stops the walk, and its resource name
 * goes into a NullPointerException that is built with the resources of that view's scope.
 */
package app.player.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.velbevel.devplayer.players.ijk.activities.IJKPlayerHelper;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.lplay.lplayer.R;

public final class PlayerLayoutBinding {

    /**
     * Despite the name, inflate fills this with the fastForwardInfoLayout LinearLayout, not the
     * inflated root; the inflated root is kept in playerRoot.
     */
    public final LinearLayout rootView;

    /**
     * Built in inflate from the buttonEpg TextView found inside the ijkController subtree.
     */
    public final EpgButtonBinding epgButton;
    /**
     * Brightness and volume overlay containers, both looked up from the root and required by
     * inflate.
     */
    public final ConstraintLayout brightnessBox;
    public final ConstraintLayout volumeBox;

    public final ImageButton lockButton;
    /**
     * Built from the three p2p text views found inside the p2pLayout subtree, passed in the order
     * connection status, count, rate.
     */
    public final TripleTextBinding p2pStatus;
    public final StyledPlayerView playerView;
    /**
     * The inflated root itself, cast to ConstraintLayout, so the layout's top element must be a
     * ConstraintLayout or inflate throws ClassCastException.
     */
    public final ConstraintLayout playerRoot;
    public final TextView aspectRatioText;
    public final TextView centerText;
    public final TextView channelZappingText;

    /**
     * Stores each argument as given, with no null checks; inflate calls it only after every view
     * argument has been found non-null.
     */
    public PlayerLayoutBinding(
            LinearLayout rootView,
            EpgButtonBinding epgButton,
            ConstraintLayout brightnessBox, ConstraintLayout volumeBox, ImageButton lockButton,
            TripleTextBinding p2pStatus, StyledPlayerView playerView, ConstraintLayout playerRoot,
            TextView aspectRatioText, TextView centerText, TextView channelZappingText) {
        this.rootView = rootView;
        this.epgButton = epgButton;

        this.brightnessBox = brightnessBox;
        this.volumeBox = volumeBox;

        this.lockButton = lockButton;
        this.p2pStatus = p2pStatus;
        this.playerView = playerView;

        this.playerRoot = playerRoot;
        this.aspectRatioText = aspectRatioText;

        this.centerText = centerText;
        this.channelZappingText = channelZappingText;
    }

    /**
     * Inflates the player layout and binds its views; throws if a required view is missing.
     */
    public static PlayerLayoutBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's own top view unattached, so
        // the caller decides where it goes.
        View root = inflater.inflate(R.layout.exo_player, null, false);

        // id starts at the first root-level id checked, because that check has no else branch; if
        // it fails, the throw after the block still names it.
        int id = R.id.app_video_status;

        // Successful lookups return from inside this block, and failures in the controller or p2p
        // subtrees throw from inside it. Control reaches the code after the block only when a
        // root-level view is missing, and id then names that view.
        missingId:
        {
            // Each cast runs before its null test. A missing view gives null, which casts without
            // error and then fails the test, while a view of the wrong class throws
            // ClassCastException here instead of the missing-view error.
            if ((LinearLayout) ViewBindings.findChildViewById(root, R.id.app_video_status) != null) {
                if ((TextView) ViewBindings.findChildViewById(root, R.id.app_video_status_text) != null) {
                    if ((ProgressBar) ViewBindings.findChildViewById(root, R.id.brightnessProgressbar) != null) {
                        if ((ConstraintLayout) ViewBindings.findChildViewById(root, R.id.exoPlayerLayout) != null) {
                            LinearLayout fastForwardInfoLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.fastForwardInfoLayout);
                            if (fastForwardInfoLayout != null) {
                                // From here on the controller's children are searched only within
                                // ijkController, so a view with the same id elsewhere in the
                                // layout does not satisfy these checks.
                                View ijkController = ViewBindings.findChildViewById(root, R.id.ijkController);
                                if (ijkController != null) {
                                    ImageButton aspectRatioButton = (ImageButton) ViewBindings.findChildViewById(ijkController, R.id.aspectRatioButton);
                                    // Preset to bottomController because that check has no else
                                    // branch; if it fails, this preset value is what the error
                                    // reports.
                                    int controllerId = R.id.bottomController;
                                    if (aspectRatioButton != null) {
                                    if ((ConstraintLayout) ViewBindings.findChildViewById(ijkController, R.id.bottomController) != null) {
                                    if ((ImageButton) ViewBindings.findChildViewById(ijkController, R.id.buttonChannelMenu) != null) {
                                    // buttonEpg is both required and kept; it feeds the
                                    // EpgButtonBinding built once every required controller child
                                    // has been found.
                                    TextView buttonEpg = (TextView) ViewBindings.findChildViewById(ijkController, R.id.buttonEpg);
                                    if (buttonEpg != null) {
                                    if (ViewBindings.findChildViewById(ijkController, R.id.constraintLayoutBottomControl) != null) {
                                    if ((LinearLayout) ViewBindings.findChildViewById(ijkController, R.id.epgLayout) != null) {
                                    // These two logo lookups, like those for
                                    // exo_next_channel_time, infoButton, ivMoveOptions, the two
                                    // progress lines, scrollBottomController, tvHwSw and
                                    // tvNextChannelTime, are not null-checked, so the layout may
                                    // lack them without inflate failing.
                                    ImageView exoChannelLogo = (ImageView) ViewBindings.findChildViewById(ijkController, R.id.exoChannelLogo);
                                    ImageView exoChannelLogo2 = (ImageView) ViewBindings.findChildViewById(ijkController, R.id.exo_channel_logo);
                                    if ((TextView) ViewBindings.findChildViewById(ijkController, R.id.exo_duration) != null) {
                                    if ((ImageButton) ViewBindings.findChildViewById(ijkController, R.id.exo_ffwd) != null) {
                                    TextView exoNextChannelTime = (TextView) ViewBindings.findChildViewById(ijkController, R.id.exo_next_channel_time);
                                    if ((ImageButton) ViewBindings.findChildViewById(ijkController, R.id.exo_play_pause) != null) {
                                    if ((TextView) ViewBindings.findChildViewById(ijkController, R.id.exo_position) != null) {
                                    if ((DefaultTimeBar) ViewBindings.findChildViewById(ijkController, R.id.exo_progress) != null) {
                                    if ((ImageButton) ViewBindings.findChildViewById(ijkController, R.id.exo_rew) != null) {
                                    if ((ImageButton) ViewBindings.findChildViewById(ijkController, R.id.exo_subtitle) != null) {
                                    if ((AppCompatSeekBar) ViewBindings.findChildViewById(ijkController, R.id.ijkSeekBarProgress) != null) {
                                    ImageButton infoButton = (ImageButton) ViewBindings.findChildViewById(ijkController, R.id.infoButton);
                                    if ((ImageView) ViewBindings.findChildViewById(ijkController, R.id.ivBack) != null) {
                                    if ((ImageView) ViewBindings.findChildViewById(ijkController, R.id.ivMoreFeaturesBtn) != null) {
                                    if ((ImageButton) ViewBindings.findChildViewById(ijkController, R.id.ivMoveOption) != null) {
                                    ImageButton ivMoveOptionButton = (ImageButton) ViewBindings.findChildViewById(ijkController, R.id.ivMoveOption);
                                    ImageView ivMoveOptions = (ImageView) ViewBindings.findChildViewById(ijkController, R.id.ivMoveOptions);
                                    if ((ImageButton) ViewBindings.findChildViewById(ijkController, R.id.ivSetting) != null) {
                                    if ((ConstraintLayout) ViewBindings.findChildViewById(ijkController, R.id.liveTvControlLayout) != null) {
                                    if ((ImageButton) ViewBindings.findChildViewById(ijkController, R.id.nextBtn) != null) {
                                    if ((ImageButton) ViewBindings.findChildViewById(ijkController, R.id.orientationButton) != null) {
                                    // The cast requires the controller's own view to be a
                                    // ConstraintLayout; otherwise ClassCastException is thrown
                                    // before the remaining controller checks.
                                    ConstraintLayout ijkControllerLayout = (ConstraintLayout) ijkController;
                                    if ((ImageButton) ViewBindings.findChildViewById(ijkController, R.id.prevBtn) != null) {
                                    ProgressBar progressBarLine = (ProgressBar) ViewBindings.findChildViewById(ijkController, R.id.progressBarLine);
                                    ProgressBar progressTimeLine = (ProgressBar) ViewBindings.findChildViewById(ijkController, R.id.progress_time_line);
                                    if (ViewBindings.findChildViewById(ijkController, R.id.relativeLayoutDuration) != null) {
                                    HorizontalScrollView scrollBottomController = (HorizontalScrollView) ViewBindings.findChildViewById(ijkController, R.id.scrollBottomController);
                                    if ((LinearLayout) ViewBindings.findChildViewById(ijkController, R.id.topController) != null) {
                                    if ((TextView) ViewBindings.findChildViewById(ijkController, R.id.tvCurrentProgramName) != null) {
                                    if ((TextView) ViewBindings.findChildViewById(ijkController, R.id.tvCurrentProgramTime) != null) {
                                    if ((TextView) ViewBindings.findChildViewById(ijkController, R.id.tvDateTime) != null) {
                                    TextView tvHwSw = (TextView) ViewBindings.findChildViewById(ijkController, R.id.tvHwSw);
                                    if ((TextView) ViewBindings.findChildViewById(ijkController, R.id.tvNextChannelName) != null) {
                                    TextView tvNextChannelTime = (TextView) ViewBindings.findChildViewById(ijkController, R.id.tvNextChannelTime);
                                    if ((ImageButton) ViewBindings.findChildViewById(ijkController, R.id.unLockButton) != null) {
                                    if ((TextView) ViewBindings.findChildViewById(ijkController, R.id.videoTitle) != null) {
                                    // Reaching this point means every required controller child
                                    // exists. The controller scope ends here, and the checks that
                                    // follow search the inflated root again.
                                    EpgButtonBinding epgButton = new EpgButtonBinding(buttonEpg);
                                    // id is preset here and again for ivBrightnessIcon below
                                    // because neither the ijkPlayerLayout check nor the
                                    // ivBrightnessIcon check has an else branch. A failure in
                                    // either one reaches the break with the preset id.
                                    id = R.id.ijkPlayerLayout;
                                    if ((ConstraintLayout) ViewBindings.findChildViewById(root, R.id.ijkPlayerLayout) != null) {
                                    if ((ImageView) ViewBindings.findChildViewById(root, R.id.iv_backdrop) != null) {
                                    id = R.id.ivBrightnessIcon;
                                    if ((ImageView) ViewBindings.findChildViewById(root, R.id.ivBrightnessIcon) != null) {
                                    if ((ImageView) ViewBindings.findChildViewById(root, R.id.ivVolumeIcon) != null) {
                                    // brightnessBox, volumeBox and lockButton are each kept for
                                    // the binding, and each has its own else branch that sets id
                                    // before control reaches the break below.
                                    ConstraintLayout brightnessBox = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.layoutBrightnessBox);
                                    if (brightnessBox != null) {
                                    ConstraintLayout volumeBox = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.layoutVolumeBox);
                                    if (volumeBox != null) {
                                    ImageButton lockButton = (ImageButton) ViewBindings.findChildViewById(root, R.id.lockButton);
                                    if (lockButton != null) {
                                    // p2pLayout is looked up from the root, cast to LinearLayout
                                    // just below (so it must be one), and its three text views are
                                    // then searched only inside it.
                                    View P2pLayout = ViewBindings.findChildViewById(root, R.id.p2pLayout);
                                    if (P2pLayout != null) {
                                    LinearLayout p2pRoot = (LinearLayout) P2pLayout;
                                    // p2pId is set to each text view's id just before that view is
                                    // looked up, so the throw after these blocks names whichever
                                    // one is missing. Example: with tvP2PCount absent, p2pId holds
                                    // tvP2PCount and tvP2PRate is never looked up.
                                    int p2pId = R.id.tvP2PConnectionStatus;
                                    TextView connectionStatusText = (TextView) ViewBindings.findChildViewById(P2pLayout, R.id.tvP2PConnectionStatus);
                                    if (connectionStatusText != null) {
                                    p2pId = R.id.tvP2PCount;
                                    TextView countText = (TextView) ViewBindings.findChildViewById(P2pLayout, R.id.tvP2PCount);
                                    if (countText != null) {
                                    p2pId = R.id.tvP2PRate;
                                    TextView rateText = (TextView) ViewBindings.findChildViewById(P2pLayout, R.id.tvP2PRate);
                                    if (rateText != null) {
                                    TripleTextBinding p2pStatus = new TripleTextBinding(connectionStatusText, countText, rateText);
                                    StyledPlayerView playerView = (StyledPlayerView) ViewBindings.findChildViewById(root, R.id.playerView);
                                    if (playerView != null) {
                                    if ((ProgressBar) ViewBindings.findChildViewById(root, R.id.progressBar) != null) {
                                    if ((RelativeLayout) ViewBindings.findChildViewById(root, R.id.rl_backdrop) != null) {
                                    // The root cast used for playerRoot happens only after the
                                    // checks above have passed.
                                    ConstraintLayout playerRoot = (ConstraintLayout) root;
                                    TextView aspectRatioText = (TextView) ViewBindings.findChildViewById(root, R.id.tvAspectRatioText);
                                    if (aspectRatioText != null) {
                                    if ((TextView) ViewBindings.findChildViewById(root, R.id.tvBrightnessPercentage) != null) {
                                    if ((TextView) ViewBindings.findChildViewById(root, R.id.tvBrightnessText) != null) {
                                    TextView centerText = (TextView) ViewBindings.findChildViewById(root, R.id.tvCenterText);
                                    if (centerText != null) {
                                    TextView channelZappingText = (TextView) ViewBindings.findChildViewById(root, R.id.tvChannelZapping);
                                    if (channelZappingText != null) {
                                    if ((TextView) ViewBindings.findChildViewById(root, R.id.tv_forward_duration) != null) {
                                    if ((TextView) ViewBindings.findChildViewById(root, R.id.tv_forward_seconds) != null) {
                                    if ((TextView) ViewBindings.findChildViewById(root, R.id.tv_forward_total) != null) {
                                    if ((TextView) ViewBindings.findChildViewById(root, R.id.tvVolumePercentage) != null) {
                                    if ((TextView) ViewBindings.findChildViewById(root, R.id.tvVolumeText) != null) {
                                    // video_view must be an IJKPlayerHelper: the cast checks its
                                    // class and the test checks that it is present.
                                    if ((IJKPlayerHelper) ViewBindings.findChildViewById(root, R.id.video_view) != null) {
                                    if ((ProgressBar) ViewBindings.findChildViewById(root, R.id.volumeProgressbar) != null) {
                                        // The first constructor argument is fastForwardInfoLayout,
                                        // which becomes rootView; the inflated root goes in as
                                        // playerRoot.
                                        return new PlayerLayoutBinding(fastForwardInfoLayout, epgButton, brightnessBox,
                                                volumeBox, lockButton, p2pStatus, playerView, playerRoot,
                                                aspectRatioText, centerText, channelZappingText);
                                    }
                                    // The assignments from here down run in reverse order of the
                                    // checks. Each follows the closing brace of the check it
                                    // names, so only the failing check sets id before break leaves
                                    // the labeled block. Example: if tvVolumeText is missing, its
                                    // if body is skipped, control lands on the assignment naming
                                    // tvVolumeText, and then breaks out.
                                    id = R.id.volumeProgressbar;
                                    break missingId;
                                    }
                                    id = R.id.video_view;
                                    break missingId;
                                    }
                                    id = R.id.tvVolumeText;
                                    break missingId;
                                    }
                                    id = R.id.tvVolumePercentage;
                                    break missingId;
                                    }
                                    id = R.id.tv_forward_total;
                                    break missingId;
                                    }
                                    id = R.id.tv_forward_seconds;
                                    break missingId;
                                    }
                                    id = R.id.tv_forward_duration;
                                    break missingId;
                                    }
                                    id = R.id.tvChannelZapping;
                                    break missingId;
                                    }
                                    id = R.id.tvCenterText;
                                    break missingId;
                                    }
                                    id = R.id.tvBrightnessText;
                                    break missingId;
                                    }
                                    id = R.id.tvBrightnessPercentage;
                                    break missingId;
                                    }
                                    id = R.id.tvAspectRatioText;
                                    break missingId;
                                    }
                                    id = R.id.rl_backdrop;
                                    break missingId;
                                    }
                                    id = R.id.progressBar;
                                    break missingId;
                                    }
                                    // A missing playerView is still inside the three p2p blocks,
                                    // but the break skips the p2p throw below, so the error names
                                    // playerView using the root's resources.
                                    id = R.id.playerView;
                                    break missingId;
                                    }
                                    }
                                    }
                                    // Reached only when one of the three p2p text views is
                                    // missing, and the name is resolved through P2pLayout's
                                    // resources.
                                    String missingIdName = P2pLayout.getResources().getResourceName(p2pId);
                                    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
                                    }
                                    // Reached only when p2pLayout itself is absent, because its
                                    // non-null branch above always returns, breaks or throws.
                                    id = R.id.p2pLayout;
                                    } else {
                                        id = R.id.lockButton;
                                    }
                                    } else {
                                        id = R.id.layoutVolumeBox;
                                    }
                                    } else {
                                        id = R.id.layoutBrightnessBox;
                                    }
                                    } else {
                                        id = R.id.ivVolumeIcon;
                                    }
                                    }
                                    } else {
                                        id = R.id.iv_backdrop;
                                    }
                                    }
                                    // Every root-level failure from ijkPlayerLayout onward arrives
                                    // here with id already set, and the break skips the
                                    // controller-level throw below.
                                    break missingId;
                                    }
                                    // Reached when videoTitle, the last controller check, fails;
                                    // the else branches below each name the earlier controller
                                    // check they belong to.
                                    controllerId = R.id.videoTitle;
                                    } else {
                                        controllerId = R.id.unLockButton;
                                    }
                                    } else {
                                        controllerId = R.id.tvNextChannelName;
                                    }
                                    } else {
                                        controllerId = R.id.tvDateTime;
                                    }
                                    } else {
                                        controllerId = R.id.tvCurrentProgramTime;
                                    }
                                    } else {
                                        controllerId = R.id.tvCurrentProgramName;
                                    }
                                    } else {
                                        controllerId = R.id.topController;
                                    }
                                    } else {
                                        controllerId = R.id.relativeLayoutDuration;
                                    }
                                    } else {
                                        controllerId = R.id.prevBtn;
                                    }
                                    } else {
                                        controllerId = R.id.orientationButton;
                                    }
                                    } else {
                                        controllerId = R.id.nextBtn;
                                    }
                                    } else {
                                        controllerId = R.id.liveTvControlLayout;
                                    }
                                    } else {
                                        controllerId = R.id.ivSetting;
                                    }
                                    } else {
                                        controllerId = R.id.ivMoveOption;
                                    }
                                    } else {
                                        controllerId = R.id.ivMoreFeaturesBtn;
                                    }
                                    } else {
                                        controllerId = R.id.ivBack;
                                    }
                                    } else {
                                        controllerId = R.id.ijkSeekBarProgress;
                                    }
                                    } else {
                                        controllerId = R.id.exo_subtitle;
                                    }
                                    } else {
                                        controllerId = R.id.exo_rew;
                                    }
                                    } else {
                                        controllerId = R.id.exo_progress;
                                    }
                                    } else {
                                        controllerId = R.id.exo_position;
                                    }
                                    } else {
                                        controllerId = R.id.exo_play_pause;
                                    }
                                    } else {
                                        controllerId = R.id.exo_ffwd;
                                    }
                                    } else {
                                        controllerId = R.id.exo_duration;
                                    }
                                    } else {
                                        controllerId = R.id.epgLayout;
                                    }
                                    } else {
                                        controllerId = R.id.constraintLayoutBottomControl;
                                    }
                                    } else {
                                        controllerId = R.id.buttonEpg;
                                    }
                                    } else {
                                        controllerId = R.id.buttonChannelMenu;
                                    }
                                    }
                                    } else {
                                        // Reached when aspectRatioButton, the first controller
                                        // lookup, is null.
                                        controllerId = R.id.aspectRatioButton;
                                    }
                                    // Controller-level failures throw here using ijkController's
                                    // resources. Example: a missing exo_rew leaves controllerId
                                    // equal to exo_rew, and the message ends with that view's full
                                    // resource name.
                                    String missingIdName = ijkController.getResources().getResourceName(controllerId);
                                    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
                                }
                                // Reached only when ijkController is absent, since every path
                                // inside its block returns, breaks or throws.
                                id = R.id.ijkController;
                            } else {
                                id = R.id.fastForwardInfoLayout;
                            }
                        } else {
                            id = R.id.exoPlayerLayout;
                        }
                    } else {
                        id = R.id.brightnessProgressbar;
                    }
                } else {
                    id = R.id.app_video_status_text;
                }
            }
        }
        // getResourceName gives a package:type/entry string, which is appended to the message.
        // Only the first missing view in check order is reported, even when several are absent;
        // for example, with both lockButton and playerView missing, lockButton is named because it
        // is checked first.
        String missingIdName = root.getResources().getResourceName(id);
        // All three scopes signal a missing view with the same NullPointerException type and
        // message prefix, so a caller cannot tell the scopes apart by exception type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
