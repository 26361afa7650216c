/*
 * Declares one operation, refresh(), taking no arguments and returning nothing.
 */
package app.ui;

public interface Refresher {
    void refresh();
}
