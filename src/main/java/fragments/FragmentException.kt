/*
 * Base runtime exception that also carries the fragment the failure concerns.
 */
package fragments

import androidx.fragment.app.Fragment

public abstract class FragmentException(
    @JvmField public val fragment: Fragment,
    message: String
) : RuntimeException(message)
