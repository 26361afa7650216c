package com.velbevel.devplayer.utils.chromecast

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity

/**
 * Full-screen controls of the media playing on the Cast device.
 */
class ExpandedControlsActivity : ExpandedControllerActivity()
