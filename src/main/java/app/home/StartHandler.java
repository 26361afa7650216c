package app.home;

public interface StartHandler {
    /**
     * HiltLifecycleFragment calls this on its component at first attach, not from the fragment's
     * start.
     */
    void onStart();
}
