/*
 * Policy violation whose message names the fragment whose target fragment was requested.
 */
package app.fragment.violations

import androidx.fragment.app.Fragment

internal class GetTargetFragmentViolation(
    fragment: Fragment
) : FragmentPolicyViolation(fragment, "Attempting to get target fragment from fragment $fragment")
