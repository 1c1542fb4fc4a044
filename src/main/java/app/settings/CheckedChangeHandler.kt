package app.settings

import android.os.Build
import android.view.KeyEvent
import android.widget.CompoundButton
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.brirodex.roomtemp.setting.SettingV2Activity

class CheckedChangeHandler(
    private val view: KeyEvent.Callback,
    private val kind: Int
) : CompoundButton.OnCheckedChangeListener {

    // kind 0: notification switch of the settings screen
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        when (kind) {

            0 -> {
                val activity = view as SettingV2Activity
                if (checked) {
                    // POST_NOTIFICATIONS is a runtime permission only from API 33, so older
                    // devices enable directly.
                    if (Build.VERSION.SDK_INT < 33) {
                        activity.setServiceEnabled(true)
                        return
                    }
                    // 0 is PackageManager.PERMISSION_GRANTED.
                    if (ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") == 0) {
                        activity.setServiceEnabled(true)
                    } else if (activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                        // The switch is turned back off so it matches the disabled service.
                        activity.binding.notificationSwitch.setChecked(false)
                        activity.setServiceEnabled(false)
                        Toast.makeText(activity, "Notification are blocked, To receive notification enable it from setting", Toast.LENGTH_SHORT).show()
                    } else {
                        // The service is not enabled here; nothing changes until the launcher
                        // result arrives.
                        activity.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                    }
                } else {
                    activity.setServiceEnabled(false)
                }
            }
        }
    }
}
