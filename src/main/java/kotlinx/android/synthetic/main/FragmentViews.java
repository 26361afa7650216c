// Stand-in for the lookup done by the retired kotlin-android-extensions plugin for fragments:
// finds a view of the fragment's layout by id, or returns null while the fragment has no view.
package kotlinx.android.synthetic.main;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class FragmentViews {
    private FragmentViews() {
    }

    public static <T extends View> T find(Fragment fragment, int id) {
        View root = fragment.getView();
        return root == null ? null : root.<T>findViewById(id);
    }
}
