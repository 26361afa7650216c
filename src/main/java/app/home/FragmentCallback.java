/*
 * Single-method callback interface that hands a HomeFragment to its implementer.
 */
package app.home;

public interface FragmentCallback {
    void onFragmentReady(HomeFragment homeFragment);
}
