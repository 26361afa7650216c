package com.velbevel.devplayer.activities

import androidx.activity.ComponentActivity
import functions.ValueProducer
import lambdas.ArityLambda

public class CreationExtrasProvider(
    private val activity: ComponentActivity,
) : ArityLambda(0),
    ValueProducer<Any> {
    override fun invoke(): Any = activity.defaultViewModelCreationExtras
}
