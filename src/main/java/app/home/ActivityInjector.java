/*
 * Single no-argument injection callback that BaseHiltFragment calls once on attach.
 */
package app.home;

public interface ActivityInjector {
    void inject2();
}
