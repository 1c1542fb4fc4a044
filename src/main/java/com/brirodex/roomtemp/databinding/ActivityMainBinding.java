/*
 * Hand-made view binding for the main screen. inflate builds activity_main with no parent, and the
 * private constructor looks up every view once by id and keeps it in a public final field for
 * MainActivity and its helpers.
 */
package com.brirodex.roomtemp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.brirodex.roomtemp.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

/**
 * Views of the main screen.
 */
public final class ActivityMainBinding {
    public final FrameLayout root;
    public final ImageView wallpaperImage;
    public final LinearLayout contentContainer;
    public final MaterialCardView infoCard;
    public final TextView temperatureText;
    public final TextView temperatureUnit;
    public final MaterialCardView card;
    public final TextView tvCityName;
    public final LottieAnimationView lottieWeather;
    public final TextView tvOutdoorTemp;
    public final TextView tvFeelsLike;
    public final TextView tvHumidity;
    public final TextView tvWind;
    public final TextView tvPressure;
    public final TextView tvSunTimes;
    public final Button locationButton;
    public final Button premiumButton;
    public final Button settingsButton;
    public final Button refreshButton;
    public final Button forecastButton;
    public final Button airQualityButton;
    public final Button rateButton;
    public final FrameLayout adContainer;
    public final ShimmerFrameLayout adPlaceholder;

    /**
     * Private, so inflate is the only way to get a binding. Each lookup searches the whole tree
     * under the root, not just its direct children.
     */
    private ActivityMainBinding(View view) {
        // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
        root = (FrameLayout) view;
        // findViewById returns null for an id the layout lacks, and the field then stays null;
        // nothing here checks for that.
        wallpaperImage = view.findViewById(R.id.wallpaper_image);
        contentContainer = view.findViewById(R.id.content_container);
        infoCard = view.findViewById(R.id.info_card);
        temperatureText = view.findViewById(R.id.temperature_text);
        temperatureUnit = view.findViewById(R.id.temperature_unit);
        card = view.findViewById(R.id.card);
        tvCityName = view.findViewById(R.id.tv_city_name);
        lottieWeather = view.findViewById(R.id.lottie_weather);
        tvOutdoorTemp = view.findViewById(R.id.tv_outdoor_temp);
        tvFeelsLike = view.findViewById(R.id.tv_feels_like);
        tvHumidity = view.findViewById(R.id.tv_humidity);
        tvWind = view.findViewById(R.id.tv_wind);
        tvPressure = view.findViewById(R.id.tv_pressure);
        tvSunTimes = view.findViewById(R.id.tv_sun_times);
        locationButton = view.findViewById(R.id.location_button);
        premiumButton = view.findViewById(R.id.premium_button);
        settingsButton = view.findViewById(R.id.settings_button);
        refreshButton = view.findViewById(R.id.refresh_button);
        forecastButton = view.findViewById(R.id.forecast_button);
        airQualityButton = view.findViewById(R.id.air_quality_button);
        rateButton = view.findViewById(R.id.rate_button);
        // MainActivity hides adContainer for premium users.
        adContainer = view.findViewById(R.id.ad_container);
        adPlaceholder = view.findViewById(R.id.ad_placeholder);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params here; Activity.setContentView later gives
        // it match_parent in both directions. This call does not attach the view.
        return new ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false));
    }
}
