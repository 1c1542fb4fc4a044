/*
 * Dialog button handler that closes the dialog and stores the service as disabled in AppSettings,
 * whichever button was pressed.
 */
package app.ui;

import android.content.DialogInterface;

import app.util.AppSettings;

public final class ServiceDisableListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppSettings config = AppSettings.getInstance();
        config.setServiceEnabled(Boolean.FALSE);
    }
}
