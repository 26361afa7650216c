/*
 * Returns the host activity's ViewModelStore, read fresh from the activity on every invocation.
 */
package app.player

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val host: ComponentActivity) :
    kotlin.jvm.functions.Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = host.viewModelStore
}
