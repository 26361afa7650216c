package app.ui

/** Base of ShowExternalPlayerListActivity: an ImmersiveActivity (theme and language applied on create; its ad layouts stay hidden). */
open class AdLayoutActivity : ImmersiveActivity()
