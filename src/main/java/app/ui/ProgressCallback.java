/*
 * Callback with one no-argument method, onProgress, that returns nothing.
 */
package app.ui;

public interface ProgressCallback {
    void onProgress();
}
