package app.settings;

import android.widget.RadioGroup;

import com.brirodex.roomtemp.R;
import com.brirodex.roomtemp.setting.SettingV2Activity;

/**
 * unitType 0 maps the wind speed buttons. Any other value maps the air pressure buttons.
 */
public final class UnitSelectionListener implements RadioGroup.OnCheckedChangeListener {
    public final int unitType;
    public final SettingV2Activity activity;

    public UnitSelectionListener(int unitType, SettingV2Activity activity) {
        this.unitType = unitType;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        SettingV2Activity activity = this.activity;
        switch (unitType) {
            case 0:
                // The ids map to "mph", "km/h" and "m/s". Any other id changes nothing.
                if (checkedId == R.id.rb_mph) {
                    activity.setWindSpeed("mph");
                    return;
                } else if (checkedId == R.id.rb_kmh) {
                    activity.setWindSpeed("km/h");
                    return;
                } else {
                    if (checkedId == R.id.rb_ms) {
                        activity.setWindSpeed("m/s");
                        return;
                    }
                    return;
                }
            default:
                // The ids map to "inHg", "mbar", "psi", "bar" and "mmHg". Any other id changes
                // nothing.
                if (checkedId == R.id.rb_inhg) {
                    activity.setAirPressure("inHg");
                    return;
                } else if (checkedId == R.id.rb_hpa) {
                    // The hPa button stores "mbar"; one hectopascal equals one millibar.
                    activity.setAirPressure("mbar");
                    return;
                } else if (checkedId == R.id.rb_psi) {
                    activity.setAirPressure("psi");
                    return;
                } else if (checkedId == R.id.rb_bar) {
                    activity.setAirPressure("bar");
                    return;
                } else {
                    if (checkedId == R.id.rb_mmhg) {
                        activity.setAirPressure("mmHg");
                        return;
                    }
                    return;
                }
        }
    }
}
