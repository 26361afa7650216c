package app.fragment.violations

import androidx.fragment.app.Fragment

/**
 * A policy of 1 gives the "set" message; every other value gives the "get" message.
 */
class FragmentRetainViolation(fragment: Fragment, policy: Int):
    FragmentMessageViolation(
        fragment, if (policy == 1) {
        "Attempting to set retain instance for fragment " + fragment
    } else {
        "Attempting to get retain instance for fragment " + fragment
    }
)
