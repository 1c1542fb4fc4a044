/*
 * Shows a support sheet whose close icon and confirm button each get a SupportButtonListener, with
 * modes 0 and 1. FaqButtonListener sets listener before showing the sheet, and onDestroy clears
 * it. onDestroyView drops the binding built in onCreateView.
 */
package faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.background.MultiTaskHandler
import com.brirodex.roomtemp.R
import viewbinding.SupportBottomSheetBinding
import dialogs.BaseDialogFragment
import androidx.viewbinding.ViewBindings

class SupportFragment: BaseDialogFragment() {
    var binding: SupportBottomSheetBinding? =null
    var listener: MultiTaskHandler?=null
    override fun onDestroyView() {
        super.onDestroyView()
        binding=null
    }
    override fun onDestroy() {
        super.onDestroy()
        listener=null
    }
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Unlike FaqFragment, the listeners are wired even when restored from saved state. The
        // binding must already have been set by onCreateView.
        binding!!.closeIcon.setOnClickListener(
            SupportButtonListener(
                this, 0)
        )

        binding!!.confirmButton.setOnClickListener(
            SupportButtonListener(
                this, 1)
        )
    }
    override fun getThemeResId(): Int {
        return R.style.FragmentTheme
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        val view=inflater.inflate(R.layout.support_bottom_sheet, container,false)
        // The lookups run in order with id tracking the current one, so the exception names the
        // first missing view.
        var id = R.id.close_icon
        val closeIcon = ViewBindings.findChildViewById<ImageView>(view, id)
        if (closeIcon != null) {
            id = R.id.subtitle
            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                id = R.id.confirm_button
                val confirm = ViewBindings.findChildViewById<AppCompatButton>(view, id)
                if (confirm != null) {
                    id = R.id.title
                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                        // Title and subtitle are only checked to exist; the binding keeps the
                        // root, close icon and confirm button.
                        val root = view as ConstraintLayout
                        binding= SupportBottomSheetBinding(root, closeIcon, confirm)
                        return root
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
