package app.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.util.StreamHelper
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Base of the app's activities: applies the saved theme and language on create, and holds the activity
 * component manager that the injecting bases (Hilt_X) use through generatedComponent().
 */
open class BaseActivity : AppCompatActivity(), GeneratedComponentManagerHolder {

    @Volatile
    private var componentManager: ActivityComponentManager? = null
    private val componentManagerLock = Any()

    override fun componentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    fun h(): Any = generatedComponent()

    /** Injection hooks, overridden by the injecting bases. */
    open fun inject() {}

    open fun injectOnce() {}

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory())

    private val viewCache = HashMap<Int, View>()

    /** Cached findViewById, as the screens look their views up. */
    open fun findCachedView(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) viewCache[viewId] = view
        }
        return view
    }

    fun findCachedViewById(viewId: Int): View? = findCachedView(viewId)

    fun findView(viewId: Int): View? = findCachedView(viewId)

    override fun onCreate(savedInstanceState: Bundle?) {
        StreamHelper.applyTheme(this)
        StreamHelper.applyLanguage(this)
        super.onCreate(savedInstanceState)
    }
}
