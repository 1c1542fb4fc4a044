/*
 * Shows a location permission message passed in the arguments and reports the user's choice to
 * listener after the dialog closes.
 */
package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.common.OptionClickListener
import com.brirodex.roomtemp.R

/**
 * Explains why the location permission is needed. With is_rationale the button asks again (option
 * 0); without it the permission can only be given in the settings (option 1).
 */
class PermissionDialogFragment : DialogFragment() {

    var listener: OptionClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_permission, container, false)
        // requireArguments throws IllegalStateException when the fragment has no arguments. A
        // missing is_rationale key reads as false, so the settings variant is shown.
        val isRationale = requireArguments().getBoolean("is_rationale")
        view.requireViewById<TextView>(R.id.permissionMessage).text = requireArguments().getString("permission_msg")
        view.requireViewById<Button>(R.id.permissionAllow).apply {
            setText(if (isRationale) R.string.permission_allow else R.string.permission_open_settings)
            setOnClickListener {
                dismiss()
                // The dialog is dismissed first, then the listener gets 0 or 1. If listener is
                // null, for example after the fragment is recreated, the tap only closes the
                // dialog.
                listener?.handleItemClick(if (isRationale) 0 else 1)
            }
        }
        view.requireViewById<Button>(R.id.permissionNotNow).setOnClickListener { dismiss() }
        return view
    }
}
