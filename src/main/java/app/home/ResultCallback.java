/*
 * Single-method callback interface that hands a StreamFragment to its implementer.
 */
package app.home;

public interface ResultCallback {
    void onResult(StreamFragment streamFragment);
}
