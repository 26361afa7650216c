/*
 * Abstract FragmentViolation subtype that passes the fragment and message straight through.
 */
package app.fragment.violations

import androidx.fragment.app.Fragment

abstract class FragmentMessageViolation(
    fragment: Fragment,
    s: String?
) : FragmentViolation(fragment, s)
