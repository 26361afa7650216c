/*
 * Holds one channel row's position, title texts, optional icon and tag.
 */
package app.model2

import android.graphics.drawable.Drawable

class ChannelItem {
    var position: Int=0
    var title: String = ""
    var subtitle: String = ""
    var icon: Drawable? = null
    var tag: String? = null
}
