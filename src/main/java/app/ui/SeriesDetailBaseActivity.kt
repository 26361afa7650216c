package app.ui

import com.velbevel.devplayer.activities.SeriesDetailActivity

/** Injecting base of SeriesDetailActivity: injects it once its context is available. */
abstract class SeriesDetailBaseActivity : BaseActivity() {
    var injected = false

    init {
        addOnContextAvailableListener { inject() }
    }

    override fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as SeriesDetailActivityInjector).injectSeriesDetail(this as SeriesDetailActivity)
        }
    }
}
