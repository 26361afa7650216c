/*
 * Violation whose message names a fragment added to a container that is not a
 * FragmentContainerView.
 */
package app.fragment.violations

import android.view.ViewGroup
import androidx.fragment.app.Fragment

internal class NonContainerViolation(
    fragment: Fragment,
    viewGroup: ViewGroup
) : FragmentViolation(fragment, "Attempting to add fragment $fragment to container $viewGroup which is not a FragmentContainerView")
