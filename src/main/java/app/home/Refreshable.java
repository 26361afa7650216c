/*
 * Single no-argument hook that callers use to ask an implementer to refresh.
 */
package app.home;

public interface Refreshable {
    void refresh();
}
