/*
 * Sends a compound button's checked changes to one of two behaviours picked by kind. For 0, the
 * wrapped view is the settings activity, and the switch turns the notification service on or off
 * after a notification-permission check. For any other kind, the wrapped view is a chip: its group
 * selection is updated first, then the change is forwarded on.
 */
package app.settings

import android.os.Build
import android.view.KeyEvent
import android.widget.CompoundButton
import android.widget.Toast
import com.google.android.material.chip.Chip
import com.brirodex.roomtemp.setting.SettingV2Activity
import group.ChipCheckGroup
import listener.GroupCheckedListener
import androidx.core.content.ContextCompat

class CheckedChangeHandler(
    private val view: KeyEvent.Callback,
    private val kind: Int
) : CompoundButton.OnCheckedChangeListener {

    // kind 0: notification switch of the settings screen, otherwise a chip
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        // The cast of view in each branch depends on kind, so a handler built with a kind that
        // does not match its view throws ClassCastException on the first toggle.
        when (kind) {

            0 -> {
                val activity = view as SettingV2Activity
                if (checked) {
                    // POST_NOTIFICATIONS is a runtime permission only from API 33, so older
                    // devices enable the service without asking.
                    if (Build.VERSION.SDK_INT < 33) {
                        activity.setServiceEnabled(true)
                        return
                    }
                    // A result of 0 is PackageManager.PERMISSION_GRANTED.
                    if (ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") == 0) {
                        activity.setServiceEnabled(true)
                    } else if (activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                        // When a rationale is due, the switch is set back off and the user is sent
                        // to system settings by a toast instead of being prompted again.
                        activity.binding.notificationSwitch.setChecked(false)
                        activity.setServiceEnabled(false)
                        Toast.makeText(activity, "Notification are blocked, To receive notification enable it from setting", Toast.LENGTH_SHORT).show()
                    } else {
                        // The switch stays checked here, and the service is not enabled until the
                        // activity's permissionLauncher callback handles the result.
                        activity.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                    }
                } else {
                    activity.setServiceEnabled(false)
                }
            }

            else // For chip
            -> {
                val chip = view as Chip
                if (chip.E != null) {
                    val listener = chip.E
                    val group = (listener as GroupCheckedListener).group as ChipCheckGroup
                    // check and uncheck return a Boolean, and group listeners are notified only
                    // when it is true.
                    if (if (checked) group.check(chip) else group.uncheck(chip, group.selectionRequired)) {
                        group.notifyCheckedChanged()
                    }
                }
                if (chip.D != null) {
                    // This forwarding runs after the group update and whether or not E was set.
                    chip.D!!.onCheckedChanged(button, checked)
                }
            }
        }
    }
}
