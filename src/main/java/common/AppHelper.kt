package common

/**
 * Marker of the app's helper classes.
 */
interface AppHelper
