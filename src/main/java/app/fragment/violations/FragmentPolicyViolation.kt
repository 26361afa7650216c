package app.fragment.violations

import androidx.fragment.app.Fragment

internal abstract class FragmentPolicyViolation(
    fragment: Fragment,
    s: String?
) : FragmentViolation(fragment, s)
