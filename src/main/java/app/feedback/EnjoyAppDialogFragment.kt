/*
 * Inflates enjoy_app_dialog by hand and checks that all six expected children exist before it
 * builds an EnjoyAppDialogBinding; onViewCreated then wires the yes, no and cancel clicks. The
 * binding lives only between onCreateView and onDestroyView, and listener is assigned from outside
 * and cleared on detach. onViewCreated uses binding!!, so it depends on onCreateView having
 * reached its only return.
 */
package app.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import bindings.EnjoyAppDialogBinding
import com.brirodex.roomtemp.R
import androidx.viewbinding.ViewBindings
import dialogs.BaseDialogFragment

/**
 * Asks whether the user enjoys the app: yes (choice 0), no (choice 1) or cancel. Each choice
 * closes the fragment, and the first two notify listener first.
 */
class EnjoyAppDialogFragment : BaseDialogFragment() {
    /**
     * Set only when every lookup in onCreateView succeeds; a failed lookup throws before this is
     * assigned.
     */
    var binding: EnjoyAppDialogBinding? = null
    var listener: FeedbackChoiceListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        val view = inflater.inflate(R.layout.enjoy_app_dialog, container, false)
        // The cast throws ClassCastException if the layout root is not a FrameLayout, and that
        // same root fills both root slots of the binding.
        val root = view as FrameLayout
        // Each required child is looked up in turn; the id that failed is reported
        var missingId = R.id.cancel_button
        // The lookups are nested, so each one runs only after the one before it has succeeded, and
        // missingId is advanced just before each lookup.
        val cancelBtn = ViewBindings.findChildViewById<ImageView>(view, R.id.cancel_button)
        if (cancelBtn != null) {
            // Example: if choice_no is absent, missingId was set to R.id.choice_no just before
            // that lookup failed, so the exception names choice_no.
            missingId = R.id.choice_no
            val noButton = ViewBindings.findChildViewById<FrameLayout>(view, R.id.choice_no)
            if (noButton != null) {
                missingId = R.id.choice_yes
                val yesButton = ViewBindings.findChildViewById<FrameLayout>(view, R.id.choice_yes)
                if (yesButton != null) {
                    missingId = R.id.enjoy_image
                    if (ViewBindings.findChildViewById<ImageView>(view, R.id.enjoy_image) != null) {
                        missingId = R.id.enjoy_card
                        if (ViewBindings.findChildViewById<CardView>(view, R.id.enjoy_card) != null) {
                            missingId = R.id.title
                            if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.title) != null) {
                                // All six views must exist, but only the root, cancel, no and
                                // yes views are kept.
                                binding = EnjoyAppDialogBinding(root, root, cancelBtn, noButton, yesButton, 22)
                                // This is the only return; every other path falls through to the
                                // throw below.
                                return root
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the id of the last lookup tried, so the message names the first view
        // that was absent.
        val resourceName = view.resources.getResourceName(missingId)
        // Throwing here makes the view creation fail at once, so onViewCreated never runs with a
        // null binding.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * A fresh instance starts with listener null, and nothing here assigns it. So a restored
     * fragment closes itself instead of wiring clicks.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Setup button click listeners

        if(savedInstanceState==null) {
            // The listener is called before dismiss on both choice buttons.
            binding!!.yesButton.setOnClickListener {
                // The sheet still closes when no listener is set.
                listener?.onFeedbackChoice(0)
                dismiss()
            }

            binding!!.noButton.setOnClickListener {
                // Choice 1 follows the same order as yes: report first, then close.
                listener?.onFeedbackChoice(1)
                dismiss()
            }

            (binding!!.cancelBtn as ImageView).setOnClickListener {
                // Cancel closes the dialog without calling the listener.
                dismiss()
            }
        }else{
            // The state-loss variant avoids the IllegalStateException that dismiss can throw once
            // the state has been saved.
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped along with the view. Any binding!! between here and the next onCreateView
        // throws.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment stops holding its host after detaching.
        listener = null
    }
}
