package app.ui

/** Base of ClearActivity: an ImmersiveActivity (theme and language applied on create; its ad layouts stay hidden). */
open class BaseListActivity : ImmersiveActivity()
