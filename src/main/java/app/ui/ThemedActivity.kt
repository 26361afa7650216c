package app.ui

/** Base of MultiUserActivity: an ImmersiveActivity (theme and language applied on create; its ad layouts stay hidden). */
open class ThemedActivity : ImmersiveActivity()
