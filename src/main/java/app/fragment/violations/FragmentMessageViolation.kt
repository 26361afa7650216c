package app.fragment.violations

import androidx.fragment.app.Fragment

internal abstract class FragmentMessageViolation(
    fragment: Fragment,
    s: String?
) : FragmentViolation(fragment, s)
