package app.ui

import com.velbevel.devplayer.activities.PlayerSelectionActivity

/** Injecting base of PlayerSelectionActivity (its ad layouts stay hidden): injects it once its context is available. */
abstract class BaseAdActivity : ImmersiveActivity() {
    var injected = false

    init {
        addOnContextAvailableListener { inject() }
    }

    override fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as ScreenInjector).injectPlayerSelection(this as PlayerSelectionActivity)
        }
    }
}
