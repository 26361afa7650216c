package app.ui;

/**
 * Injects the members of the application {@code AppActivity}.
 */
public interface AppReadyCallback {
    void onAppReady();
}
