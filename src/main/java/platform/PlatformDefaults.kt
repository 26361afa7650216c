package platform

import app.exception.SuppressionHelper

/** Holds the platform implementations (suppressed exceptions, default random source). */
object PlatformDefaults {
    @JvmField
    val implementations: SuppressionHelper = SuppressionHelper()
}
