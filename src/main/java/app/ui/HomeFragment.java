package app.ui;

/** Injection point of a screen with nothing to inject. */
public interface HomeFragment {
    void noop5();
}
