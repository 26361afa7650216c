/*
 * Callback notified through onFinished.
 */
package app.ui;

public interface FinishCallback {
    void onFinished();
}
