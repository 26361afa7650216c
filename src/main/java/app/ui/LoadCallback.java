/*
 * Callback notified through onLoaded.
 */
package app.ui;

public interface LoadCallback {
    void onLoaded();
}
