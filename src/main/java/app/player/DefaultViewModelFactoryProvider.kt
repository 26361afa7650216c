/*
 * Returns the host activity's default ViewModelProvider.Factory, read from the activity on every
 * invocation.
 */
package app.player

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(private val host: ComponentActivity) :
    kotlin.jvm.functions.Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = host.defaultViewModelProviderFactory
}
