/*
 * Callback that HiltCallbackFragment uses to inject a CategoryFragment once, on attach.
 */
package app.home;

public interface FragmentInjector {
    void inject(CategoryFragment fragment);
}
