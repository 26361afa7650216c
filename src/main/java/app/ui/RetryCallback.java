/*
 * Callback invoked through onRetry.
 */
package app.ui;

public interface RetryCallback {
    void onRetry();
}
