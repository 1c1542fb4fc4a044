/*
 * Maps a checked radio button to a unit string and hands it to the settings activity; unitType 0
 * selects the wind-speed group and any other value the air-pressure group. The strings passed are
 * the unit labels themselves.
 */
package app.settings;

import android.widget.RadioGroup;

import com.brirodex.roomtemp.R;
import com.brirodex.roomtemp.setting.SettingV2Activity;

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
                // Wind speed accepts mph, km/h or m/s; an id from another group matches none of
                // the three and returns without calling the activity.
                if (checkedId == R.id.mph_button) {
                    activity.setWindSpeed("mph");
                    return;
                } else if (checkedId == R.id.km_per_hour_button) {
                    activity.setWindSpeed("km/h");
                    return;
                } else {
                    if (checkedId == R.id.m_sec_button) {
                        activity.setWindSpeed("m/s");
                        return;
                    }
                    return;
                }
            default:
                // Air pressure accepts five ids; e.g. with unitType 1 and the mbar button checked,
                // setAirPressure receives "mbar". An unmatched id changes nothing.
                if (checkedId == R.id.inhg_button) {
                    activity.setAirPressure("inHg");
                    return;
                } else if (checkedId == R.id.mbar_button) {
                    activity.setAirPressure("mbar");
                    return;
                } else if (checkedId == R.id.psi_button) {
                    activity.setAirPressure("psi");
                    return;
                } else if (checkedId == R.id.bar_button) {
                    activity.setAirPressure("bar");
                    return;
                } else {
                    if (checkedId == R.id.mmhg_button) {
                        activity.setAirPressure("mmHg");
                        return;
                    }
                    return;
                }
        }
    }
}
