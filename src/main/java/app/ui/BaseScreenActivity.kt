package app.ui

import com.velbevel.devplayer.activities.CatchUpActivity

/** Injecting base of CatchUpActivity: injects it once its context is available. */
abstract class BaseScreenActivity : ImmersiveActivity() {
    var injected = false

    init {
        addOnContextAvailableListener { inject() }
    }

    override fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as ContentInjector).injectCatchUp(this as CatchUpActivity)
        }
    }
}
