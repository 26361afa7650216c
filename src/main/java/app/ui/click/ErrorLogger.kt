package app.ui.click

import android.util.Log
import android.view.View
import android.widget.TextView

/** Logging and view-visibility helpers, called as extensions from Kotlin and as ErrorLogger.x(receiver, ...) from Java. */
object ErrorLogger {

    @JvmStatic
    fun log(receiver: Any?, message: String) {
        Log.d(receiver?.javaClass?.simpleName ?: "ErrorLogger", message)
    }

    @JvmStatic
    fun logError(receiver: Any?, message: String) {
        Log.e(receiver?.javaClass?.simpleName ?: "ErrorLogger", message)
    }

    @JvmStatic
    fun logMessage(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun logWithTag(tag: String, message: String) {
        Log.e(tag, message)
    }

    @JvmStatic
    fun show(view: View, show: Boolean) {
        view.visibility = if (show) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun hide(view: View, hide: Boolean) {
        view.visibility = if (hide) View.GONE else View.VISIBLE
    }

    @JvmStatic
    fun showView(view: View, show: Boolean) = show(view, show)

    @JvmStatic
    fun hideView(view: View, hide: Boolean) = hide(view, hide)

    @JvmStatic
    fun showIf(view: View, condition: Boolean) = show(view, condition)

    @JvmStatic
    fun hideIf(view: View, condition: Boolean) = hide(view, condition)

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) = show(view, visible)

    @JvmStatic
    fun setViewVisible(view: View, visible: Boolean) = show(view, visible)

    @JvmStatic
    fun setViewGone(view: View, gone: Boolean) = hide(view, gone)

    @JvmStatic
    fun applyVisibility(view: View, hide: Boolean) = hide(view, hide)

    @JvmStatic
    fun setMarquee(view: TextView, enabled: Boolean) {
        view.isSelected = enabled
    }

    @JvmStatic
    fun setFocusable(view: View, focusable: Boolean) {
        view.isFocusable = focusable
    }

    @JvmStatic
    fun setEnabledOnQ(view: View, enabled: Boolean) {
        view.isEnabled = enabled
    }
}

fun Any?.log(message: String) = ErrorLogger.log(this, message)

fun Any?.logError(message: String) = ErrorLogger.logError(this, message)

fun View.show(show: Boolean = true) = ErrorLogger.show(this, show)

fun View.hide(hide: Boolean = true) = ErrorLogger.hide(this, hide)

fun View.visible(visible: Boolean = true) = ErrorLogger.show(this, visible)

fun View.gone(gone: Boolean = true) = ErrorLogger.hide(this, gone)

fun View.visibility(visible: Boolean) = ErrorLogger.show(this, visible)

fun View.showIf(condition: Boolean) = ErrorLogger.show(this, condition)

fun View.hideIf(condition: Boolean) = ErrorLogger.hide(this, condition)

fun View.setVisible(visible: Boolean) = ErrorLogger.show(this, visible)

fun View.setGone(gone: Boolean) = ErrorLogger.hide(this, gone)

fun View.showView(show: Boolean) = ErrorLogger.show(this, show)

fun View.hideView(hide: Boolean) = ErrorLogger.hide(this, hide)

fun View.showViews(show: Boolean) = ErrorLogger.show(this, show)

fun View.hideViews(hide: Boolean) = ErrorLogger.hide(this, hide)

fun View.setViewVisible(visible: Boolean) = ErrorLogger.show(this, visible)

fun View.setViewGone(gone: Boolean) = ErrorLogger.hide(this, gone)

fun View.applyVisibility(hide: Boolean) = ErrorLogger.hide(this, hide)

fun View.setListVisibility(show: Boolean) = ErrorLogger.show(this, show)

fun View.setEmptyStateVisibility(hasContent: Boolean) = ErrorLogger.hide(this, hasContent)

fun applyViewState(view: View, hide: Boolean) = ErrorLogger.hide(view, hide)

fun View.setDebouncedAction(action: (View) -> Unit) = ClickDebouncer.setDebouncedAction(this, action)

fun View.debouncedAction(action: (View) -> Unit) = ClickDebouncer.setDebouncedAction(this, action)

fun View.setOnDebouncedClickListener(listener: View.OnClickListener) = ClickDebouncer.setDebouncedClickListener(this, listener)
