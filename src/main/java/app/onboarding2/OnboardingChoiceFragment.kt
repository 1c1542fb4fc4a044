/*
 * Shows an onboarding choice screen with an image, a text and two buttons that lead to read and
 * write. onCreateView inflates the layout, checks that every required child exists and keeps the
 * root and both buttons in an OnboardChoiceBinding. onViewCreated attaches a ChoiceClickListener
 * tagged 0 to the read button and one tagged 1 to the write button. onAttach requires the host to
 * implement OnboardButtonClickListener, and onDetach clears that reference.
 */
package app.onboarding2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import buttons.OnboardButtonClickListener
import com.brirodex.roomtemp.R
import databinding.OnboardChoiceBinding

class OnboardingChoiceFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: OnboardChoiceBinding? = null
    /**
     * Assigned in onAttach from the host context and reset to null in onDetach.
     */
    var listener: OnboardButtonClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_onboard_choice, container, false)
        // Every required child must be present; the id of the first missing one goes into the error
        var missingId = R.id.choice_image
        // The image and text are only checked for presence; the binding keeps only the root and
        // the two buttons.
        if ((ViewBindings.findChildViewById(view, R.id.choice_image) as ImageView?) != null) {
            missingId = R.id.choice_text
            if ((ViewBindings.findChildViewById(view, R.id.choice_text) as AppCompatTextView?) != null) {
                missingId = R.id.read_button
                // Each lookup first sets missingId to its own id, so a null result leaves that id
                // for the error thrown below.
                val firstButton = ViewBindings.findChildViewById(view, R.id.read_button) as AppCompatButton?
                if (firstButton != null) {
                    missingId = R.id.write_button
                    val secondButton = ViewBindings.findChildViewById(view, R.id.write_button) as AppCompatButton?
                    if (secondButton != null) {
                        // The root must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        val layout = view as ConstraintLayout
                        binding = OnboardChoiceBinding(layout, firstButton, secondButton)
                        return layout
                    }
                }
            }
        }
        // The thrown message names the resource of the first required child that was not found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Relies on onCreateView having built the binding and onDestroyView not having cleared it yet; otherwise the binding
     * access throws.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding!!.read as AppCompatButton).setOnClickListener(ChoiceClickListener(this, 0))
        (binding!!.write as AppCompatButton).setOnClickListener(ChoiceClickListener(this, 1))
    }

    /**
     * After this the binding is null until onCreateView runs again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Clearing the listener means the fragment holds no host reference once it is detached.
     */
    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host of any other type makes onAttach throw ClassCastException, so the mismatch shows
        // up when the fragment is attached.
        if (context is OnboardButtonClickListener) {
            this.listener = context
        } else {
            throw ClassCastException("$context must implement OnboardItemBtnClickListener")
        }
    }
}
