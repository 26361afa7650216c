/*
 * Violation that records the requested user-visible-hint value and the fragment in its message.
 */
package app.fragment.violations

import androidx.fragment.app.Fragment

internal class SetUserVisibleHintViolation(
    fragment: Fragment,
    isVisibleToUser: Boolean
) : FragmentViolation(fragment, "Attempting to set user visible hint to $isVisibleToUser for fragment $fragment")
