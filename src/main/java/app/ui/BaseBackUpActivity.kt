package app.ui

/** Base of BackUpActivity: an ImmersiveActivity (theme and language applied on create; its ad layouts stay hidden). */
open class BaseBackUpActivity : ImmersiveActivity()
