package app.fragment.violations

import androidx.fragment.app.Fragment

/**
 * Unlike the other violations here, this one extends FragmentPolicyViolation, not
 * FragmentViolation.
 */
class FragmentTargetCodeViolation(fragment: Fragment):
    FragmentPolicyViolation(fragment,
        "Attempting to get target request code from fragment $fragment")
