/*
 * Runnable carrying one temperature that writes it to the activity's temperature text with one
 * decimal in US format, so 21.46 shows as "21.5". It sets a view's text, so it must run on the UI
 * thread.
 */
package app.ui;

import com.brirodex.roomtemp.MainActivity;

import java.util.Locale;

public final class TemperatureTextUpdater implements Runnable {
    public final MainActivity activity;
    public final double temperature;

    public TemperatureTextUpdater(MainActivity activity, double temperature) {
        this.activity = activity;
        this.temperature = temperature;
    }

    @Override
    public final void run() {
        this.activity.binding.temperatureText.setText(String.format(Locale.US, "%.1f", Double.valueOf(this.temperature)));
    }
}
