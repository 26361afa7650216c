/*
 * Holds one question and its answer, both defaulting to empty strings.
 */
package com.velbevel.devplayer.models

import androidx.annotation.Keep

@Keep
data class FAQModel(
    var question: String = "",
    var answer: String = ""
)
