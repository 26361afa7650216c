package com.velbevel.devplayer.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import functions.ValueProducer
import lambdas.ArityLambda

public class DefaultFactoryProvider(
    private val activity: ComponentActivity,
) : ArityLambda(0),
    ValueProducer<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
