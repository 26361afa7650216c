/*
 * Returns the host activity's default CreationExtras, read from the activity on each invocation
 * rather than cached.
 */
package app.player

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProvider(private val host: ComponentActivity) :
    kotlin.jvm.functions.Function0<CreationExtras> {
    override fun invoke(): CreationExtras = host.defaultViewModelCreationExtras
}
