package app.media;

/** Injection point of a screen with nothing to inject. */
public interface MediaInjector {
    void noop15();
}
