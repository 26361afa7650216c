package com.velbevel.devplayer.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import functions.ValueProducer
import lambdas.ArityLambda

public class ViewModelStoreProvider(
    private val activity: ComponentActivity,
) : ArityLambda(0),
    ValueProducer<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
