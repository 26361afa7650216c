package app.media;

/** Injection point of a screen with nothing to inject. */
public interface MediaListInjector {
    void noop16();
}
