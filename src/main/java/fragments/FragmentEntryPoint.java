package fragments;

/** Injection point of a screen with nothing to inject. */
public interface FragmentEntryPoint {
    void noop7();
}
