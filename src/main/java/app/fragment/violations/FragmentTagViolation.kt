package app.fragment.violations

import android.view.ViewGroup

import androidx.fragment.app.Fragment

/**
 * A null container is allowed and is printed as "null" in the message.
 */
class FragmentTagViolation(fragment: Fragment, container: ViewGroup?):
    FragmentViolation(fragment, "Attempting to use <fragment> tag to add fragment " + fragment +
        " to container " + container
    )
