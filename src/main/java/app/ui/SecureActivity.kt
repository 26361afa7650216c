package app.ui

import com.velbevel.devplayer.activities.ParentalControlActivity

/** Injecting base of ParentalControlActivity: injects it once its context is available. */
abstract class SecureActivity : ImmersiveActivity() {
    var injected = false

    init {
        addOnContextAvailableListener { inject() }
    }

    override fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as ParentalControlCallback).onParentalControlReady(this as ParentalControlActivity)
        }
    }
}
