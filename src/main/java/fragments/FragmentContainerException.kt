package fragments

import android.view.ViewGroup
import androidx.fragment.app.Fragment

// kind 1: the container is not a FragmentContainerView; otherwise: added through the <fragment> tag
public class FragmentContainerException(
    fragment: Fragment,
    @JvmField public val container: ViewGroup,
    kind: Int
) : FragmentException(
    fragment,
    when (kind) {
        /**
         * Any kind other than 1, including 0 or negatives, produces the <fragment> tag message.
         */
        1 -> "Attempting to add fragment $fragment to container $container" +
            " which is not a FragmentContainerView"
        else -> "Attempting to use <fragment> tag to add fragment $fragment " +
            "to container $container"
    }
)
