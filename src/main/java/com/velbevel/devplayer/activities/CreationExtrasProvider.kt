/*
 * Wraps an activity as a zero-argument function that returns that activity's default view-model
 * creation extras each time it is invoked.
 */
package com.velbevel.devplayer.activities

import androidx.activity.ComponentActivity
import kotlin.jvm.internal.Lambda

public class CreationExtrasProvider(
    private val activity: ComponentActivity,
) : Lambda<Any>(0),
    Function0<Any> {
    override fun invoke(): Any = activity.defaultViewModelCreationExtras
}
