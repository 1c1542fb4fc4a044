/*
 * A dialog button handler for MainActivity. It always cancels the dialog first. On API 33 and up
 * it then writes ENABLE_SERVICE through the shared AppSettings and launches the activity's
 * notificationPermissionLauncher with the notification permission.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;

import app.util.AppSettings;
import com.brirodex.roomtemp.MainActivity;

/**
 * Dialog handler that cancels the dialog. On Android 13 and later it also asks for the
 * notification permission.
 */
public final class NotificationAllowListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public NotificationAllowListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity mainActivity = this.activity;
        dialog.cancel();
        // POST_NOTIFICATIONS is a runtime permission only from API 33. On older versions this
        // handler only cancels the dialog.
        if (Build.VERSION.SDK_INT >= 33) {
            AppSettings config = AppSettings.getInstance();
            SharedPreferences.Editor cfg = config.preferences.edit();
            // An empty ENABLE_SERVICE value is stored before the request starts. apply writes to
            // disk asynchronously.
            cfg.putString("ENABLE_SERVICE", "");
            cfg.apply();
            // The answer arrives in the launcher callback that MainActivity registered, not in
            // this class.
            mainActivity.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
        }
    }
}
