/*
 * A two-way answer callback, so implementers react separately to cancel and to confirm.
 */
package app.callback2

interface ResultCallback {
    fun onCancel()
    fun onConfirm()
}
