/*
 * Pairs a PlayerMenuItem with two Int values, title and icon.
 */
package com.velbevel.devplayer.models

import androidx.annotation.Keep
import app.player.menu.PlayerMenuItem

@Keep
data class StaticItemModel(
    var itemId: PlayerMenuItem,
    var title: Int,
    var icon: Int
)
