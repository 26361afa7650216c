/*
 * Abstract FragmentViolation subtype; GetTargetFragmentViolation extends it to report policy
 * breaches.
 */
package app.fragment.violations

import androidx.fragment.app.Fragment

abstract class FragmentPolicyViolation(
    fragment: Fragment,
    s: String?
) : FragmentViolation(fragment, s)
