/*
 * Handles a change in the theme radio group of the settings screen: it stores the chosen mode as
 * an int in the shared preferences, then refreshes the label, applies the theme mode and recreates
 * the activity.
 */
package app.settings;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.brirodex.roomtemp.R;
import com.brirodex.roomtemp.setting.SettingV2Activity;
import com.brirodex.roomtemp.utils.AppUtils;

import app.util.AppSettings;

public final class ThemeModeListener implements RadioGroup.OnCheckedChangeListener {
    public final int lastChecked;
    public final SettingV2Activity activity;

    public ThemeModeListener(int lastChecked, SettingV2Activity activity) {
        this.lastChecked = lastChecked;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Re-selecting the id passed in as lastChecked does nothing, so the activity is not
        // recreated when the mode is unchanged.
        if (this.lastChecked != checkedId) {
            SettingV2Activity activity = this.activity;
            // Light stores 0, dark 1 and system 2 under THEME_MODE_CODE_KEY; the value is written
            // before the refresh steps, and apply() updates the in-memory preferences at once
            // while the disk write happens later. Ids outside the three are ignored.
            if (checkedId == R.id.light_theme_button) {
                SharedPreferences.Editor editor = AppSettings.getInstance().preferences.edit();
                editor.putInt("THEME_MODE_CODE_KEY", 0);
                editor.apply();
                activity.updateThemeLabel();
                AppUtils.applyThemeMode();
                activity.recreateWithTransition();
            } else if (checkedId == R.id.dark_theme_button) {
                SharedPreferences.Editor editor = AppSettings.getInstance().preferences.edit();
                editor.putInt("THEME_MODE_CODE_KEY", 1);
                editor.apply();
                activity.updateThemeLabel();
                AppUtils.applyThemeMode();
                activity.recreateWithTransition();
            } else if (checkedId == R.id.system_theme_button) {
                SharedPreferences.Editor editor = AppSettings.getInstance().preferences.edit();
                editor.putInt("THEME_MODE_CODE_KEY", 2);
                editor.apply();
                activity.updateThemeLabel();
                AppUtils.applyThemeMode();
                activity.recreateWithTransition();
            }
        }
    }
}
