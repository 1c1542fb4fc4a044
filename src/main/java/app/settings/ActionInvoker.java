package app.settings;

import android.content.Intent;
import android.os.BaseBundle;

import com.brirodex.roomtemp.forecast.WeatherForecastActivity;
import com.brirodex.roomtemp.language.LanguageSelectorActivity;
import com.brirodex.roomtemp.navigation.NavigationActivity;
import com.brirodex.roomtemp.premium.PremiumActivity;
import com.brirodex.roomtemp.setting.SettingV2Activity;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

// Runs one of several small actions, selected by caseIndex, on the given receiver
public final class ActionInvoker implements Function0 {
    public final int caseIndex;
    public final Object receiver;

    public ActionInvoker(int caseIndex, Object receiver) {
        this.caseIndex = caseIndex;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
        BaseBundle extras;
        BaseBundle extras2;
        Unit unit = Unit.INSTANCE;
        boolean defaultValue = false;
        Object receiver = this.receiver;
        // Each case casts receiver to its own type. A receiver that does not match caseIndex
        // throws ClassCastException.
        switch (caseIndex) {
            case 0:
                Intent intent = ((SettingV2Activity) receiver).getIntent();
                // A missing intent, missing extras or missing key all yield an empty string.
                if (intent != null) {
                    extras = intent.getExtras();
                } else {
                    extras = null;
                }
                if (extras != null) {
                    return extras.getString("CITY_NAME", "");
                }
                return "";
            case 6:
                BaseBundle extras3 = ((WeatherForecastActivity) receiver).getIntent().getExtras();
                // String.valueOf turns a missing extra into the text "null", not an empty string.
                return String.valueOf(extras3 != null ? extras3.getString("extra_lat_long_key") : null);
            case 7:
                LanguageSelectorActivity languageSelectorActivity = (LanguageSelectorActivity) receiver;
                extras2 = languageSelectorActivity.getIntent().getExtras();
                // Without extras the result is false. A missing key also reads as false.
                if (extras2 != null) {
                    return Boolean.valueOf(extras2.getBoolean("IS_FROM_SETTING_SCREEN_CODE_KEY"));
                }
                return defaultValue;
            case 8:
                BaseBundle extras4 = ((NavigationActivity) receiver).getIntent().getExtras();
                String string = extras4 != null ? extras4.getString("destination_key") : null;
                // Missing extras or a missing key yield an empty destination.
                if (string == null) {
                    return "";
                }
                return string;
            default:
                // Every other caseIndex, negatives included, lands here and reads the onboarding
                // flag, which defaults to false.
                return Boolean.valueOf(((PremiumActivity) receiver).getIntent().getBooleanExtra("IS_FROM_ONBOARD", false));
        }
    }
}
