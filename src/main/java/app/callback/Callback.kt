/*
 * Declares a generic callback contract with a single no-argument invoke method.
 */
package app.callback

interface Callback<T> {
    fun invoke()
}
