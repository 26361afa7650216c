/*
 * Hook that BaseHiltFragment2 calls once on its generated component.
 */
package app.home;

public interface Injectable {
    void inject();
}
