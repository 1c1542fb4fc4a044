package app.ui;

import android.content.DialogInterface;

import app.util.AppSettings;
import com.brirodex.roomtemp.MainActivity;
import com.brirodex.roomtemp.RoomThermometerApp;

/**
 * Closes the dialog and turns the service setting off, whichever button was pressed.
 */
public final class ServiceDisableListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = MainActivity.INITIAL_STATE;
        dialog.dismiss();
        RoomThermometerApp app = RoomThermometerApp.instance;
        AppSettings config = AppSettings.getInstance();
        config.setServiceEnabled(Boolean.FALSE);
    }
}
