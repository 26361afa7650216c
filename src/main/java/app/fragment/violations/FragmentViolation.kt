/*
 * Root unchecked exception for fragment violations, exposing the offending fragment as a field.
 */
package app.fragment.violations

import androidx.fragment.app.Fragment

abstract class FragmentViolation(
    @JvmField val fragment: Fragment,
    s: String?
) : RuntimeException(s)
