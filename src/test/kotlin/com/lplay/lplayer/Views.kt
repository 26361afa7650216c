package com.lplay.lplayer

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

// The view-tree lookups that the screen tests share.

/** The first TextView under [v] that shows [text] (with [shownOnly] false, also one that is not shown). */
internal fun find(v: View, text: String, shownOnly: Boolean = true): View? {
    if (v is TextView && (v.isShown || !shownOnly) && v.text.toString() == text) return v
    if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text, shownOnly)?.let { return it }
    return null
}

/** [v], or its nearest parent that has a click listener. */
internal fun clickable(v: View): View {
    var c: View = v
    while (!c.hasOnClickListeners() && c.parent is View) c = c.parent as View
    return c
}

/** The texts of the TextViews under [v] that are shown. */
internal fun texts(v: View, out: MutableList<String> = mutableListOf()): List<String> {
    if (v is TextView && v.isShown) out.add(v.text.toString())
    if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
    return out
}
