/*
 * Entry point whose onEditProfileReady is called by EditProfileBase.injectOnce.
 */
package app.ui;

public interface EditProfileCallback2 {
    void onEditProfileReady();
}
