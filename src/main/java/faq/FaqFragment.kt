/*
 * Shows a dialog of suggestion chips with close and submit buttons. onCreateView must run first,
 * because it builds the binding that onViewCreated dereferences; onDestroyView drops it again.
 * Checking a chip reveals the submit button and copies the chip's text into eventText.
 * FaqButtonListener reads that text, together with dialogHost, when a button is clicked.
 * dialogHost is assigned from outside and cleared in onDestroy.
 */
package faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.brirodex.roomtemp.R
import databinding.FaqSuggestionBinding
import callbacks.DialogHost
import dialogs.BaseDialogFragment
import androidx.viewbinding.ViewBindings

class FaqFragment : BaseDialogFragment() {
    var binding: FaqSuggestionBinding? = null
    /**
     * Text of the checked chip, or empty when none is checked.
     */
    var eventText=""
    var dialogHost: DialogHost?=null
    override fun onDestroyView() {
        super.onDestroyView()
        binding=null
    }
    override fun getThemeResId(): Int {
        return R.style.FragmentTheme
    }
    override fun onDestroy() {
        super.onDestroy()
        dialogHost=null
    }
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // When recreated from saved state, the dialog dismisses itself instead of wiring its
        // buttons again.
        if(savedInstanceState==null)
        {
            binding!!.closeButton.setOnClickListener(FaqButtonListener(this, FaqButtonListener.CLOSE))
            binding!!.chipGroup.setOnCheckedStateChangeListener {
                    group, _ ->
                val checkedId=group.checkedChipId
                // NO_ID means the group has no checked chip, so the submit button hides and the
                // text resets.
                if(checkedId== View.NO_ID)
                {
                    binding!!.submitButton.visibility=View.GONE
                    eventText=""
                }
                else
                {
                    binding!!.submitButton.visibility=View.VISIBLE
                    // The non-null assertion relies on the checked id belonging to a Chip inside
                    // this group.
                    val chip=group.findViewById<Chip>(checkedId)!!
                    eventText=chip.text.toString()
                }
            }
            binding!!.submitButton.setOnClickListener(FaqButtonListener(this, FaqButtonListener.SUBMIT))
        }
        else
        {
            dismiss()
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        // Each required child is looked up in turn, and id is updated before every lookup, so on
        // failure it names the first missing view. For example, a layout without faq_chip_3 throws
        // with that resource's name.
        val view = inflater.inflate(R.layout.faq_suggestion_dialog, container, false)
        var id = R.id.faq_chip_1
        if (ViewBindings.findChildViewById<Chip>(view, id) != null) {
            id = R.id.close_button
            val closeButton = ViewBindings.findChildViewById<TextView>(view, id)
            if (closeButton != null) {
                id = R.id.faq_chip_2
                if (ViewBindings.findChildViewById<Chip>(view, id) != null) {
                    id = R.id.faq_chip_3
                    if (ViewBindings.findChildViewById<Chip>(view, id) != null) {
                        id = R.id.subtitle
                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                            id = R.id.confirm_button
                            val submitButton = ViewBindings.findChildViewById<AppCompatButton>(view, id)
                            if (submitButton != null) {
                                id = R.id.chip_group
                                val chipGroup = ViewBindings.findChildViewById<ChipGroup>(view, id)
                                if (chipGroup != null) {
                                    id = R.id.title
                                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                        id = R.id.faq_chip_4
                                        if (ViewBindings.findChildViewById<Chip>(view, id) != null) {
                                            // Only the close button, confirm button and chip group
                                            // are kept; the chips, title and subtitle are just
                                            // checked to exist.
                                            val root = view as ConstraintLayout
                                            binding = FaqSuggestionBinding(root, closeButton, submitButton, chipGroup)
                                            return root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
