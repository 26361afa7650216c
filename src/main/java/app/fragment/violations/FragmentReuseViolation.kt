package app.fragment.violations

import androidx.fragment.app.Fragment

/**
 * The message shows both the fragment and the ID passed in as previousFragmentId.
 */
class FragmentReuseViolation(fragment: Fragment, previousFragmentId: String):
    FragmentViolation(fragment, "Attempting to reuse fragment " + fragment + " with previous ID " +
        previousFragmentId)
