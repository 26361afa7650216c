/*
 * Callback that AppUpdateInjector calls through the generated component during setup.
 */
package app.ui;

public interface AppUpdateCallback {
    void onUpdateReady();
}
