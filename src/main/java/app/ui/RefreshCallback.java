/*
 * Callback invoked through onRefresh.
 */
package app.ui;

public interface RefreshCallback {
    void onRefresh();
}
