/*
 * Callback with one no-argument method, onSettingsChanged, that returns nothing.
 */
package app.ui;

public interface SettingsCallback {
    void onSettingsChanged();
}
