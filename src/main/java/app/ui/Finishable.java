/*
 * Declares one operation, close(), taking no arguments and returning nothing.
 */
package app.ui;

public interface Finishable {
    void close();
}
