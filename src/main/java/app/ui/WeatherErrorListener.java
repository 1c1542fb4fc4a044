/*
 * Handles a failed Volley weather request for MainActivity. It logs the error with its stack trace
 * under the WeatherError tag and, when no network is available, asks the user to turn on the
 * internet.
 */
package app.ui;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brirodex.roomtemp.MainActivity;
import com.brirodex.roomtemp.R;
import com.brirodex.roomtemp.utils.AppUtils;

public final class WeatherErrorListener implements Response.ErrorListener {
    public final MainActivity activity;

    public WeatherErrorListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.e("WeatherError", "API Request Error", error);
        MainActivity mainActivity = this.activity;
        // The error is always logged. The toast appears only when AppUtils.isNetworkAvailable returns false for the
        // activity.
        if (!AppUtils.isNetworkAvailable(mainActivity)) {
            // The toast uses the long duration and the activity's localized string. A failure
            // while the network is available shows the user nothing.
            Toast.makeText(mainActivity, mainActivity.getString(R.string.please_turn_on_your_internet), Toast.LENGTH_LONG).show();
        }
    }
}
