package app.probe

/**
 * Base of the stream trackers' listeners.
 */
interface StreamTrackerBase {
    /** Listener of a proxy tracker. */
    interface ToastStyle
}
