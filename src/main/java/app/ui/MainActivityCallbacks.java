/*
 * Serves MainActivity's result and rating callbacks from one class, with kind choosing the
 * behavior where one method covers several uses. Activity results cover the notification
 * permission (kind 0), a result carrying PREMIUM_USER (kind 1), and a result carrying unit choices
 * (other kinds). That last one redraws sun times, wind, pressure, location, ads and temperature.
 * The rating chain works like this: a yes to the feedback question opens RateAppDialogFragment
 * with a kind 7 listener. A five-star rating calls requestReviewFlow with a kind 8 completion
 * listener, and the launch task then gets a kind 9 failure listener.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.analytics.ThermometerAppAnalytics;
import app.background.MultiTaskHandler;
import app.feedback.FeedbackChoiceListener;
import app.feedback.RateAppDialogFragment;
import app.feedback.RatingListener;
import app.util.AppSettings;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.brirodex.roomtemp.utils.UiUtils;
import com.google.android.play.core.review.ReviewInfo;
import com.brirodex.roomtemp.MainActivity;
import com.brirodex.roomtemp.review.FeedbackActivity;
import com.brirodex.roomtemp.utils.AppUtils;

public final class MainActivityCallbacks implements ActivityResultCallback<Object>, FeedbackChoiceListener, RatingListener, OnCompleteListener, OnFailureListener {
    // Selects which activity callback this instance serves
    public final int kind;
    /**
     * Activity that every callback acts on. The instances this class creates for the rating chain
     * pass it along.
     */
    public final MainActivity activity;

    public MainActivityCallbacks(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    /**
     * Called with the dialog's star rating when this instance is a RateAppDialogFragment
     * ratingListener (kind 7). The rating is logged and sent as an analytics event before any
     * branching, so every rating is recorded.
     */
    @Override
    public void onRatingSelected(float rating) {
        MainActivity mainActivity = this.activity;
        Log.d("MainActivity", String.valueOf(rating));
        ThermometerAppAnalytics s = ThermometerAppAnalytics.instance;
        // A null analytics singleton throws IllegalStateException, so ThermometerAppAnalytics must
        // be set up before any rating callback runs.
        if (s == null) {
            throw new IllegalStateException("ThermometerAppAnalytics not initialized");
        }
        s.logEvent("weather_review_rating", String.valueOf(rating));
        // Only exactly 5.0 takes this path. For example, 4.5 or 4.0 falls through to
        // FeedbackActivity.
        if (rating == 5.0f) {
            // The review flow is requested only while IS_IN_APP_REVIEW_SHOWN is false. Once it is
            // true, the activity goes straight to AppUtils.openStorePage.
            if (!AppSettings.getInstance().preferences.getBoolean("IS_IN_APP_REVIEW_SHOWN", false)) {
                // The kind 8 instance receives the finished request task in onComplete.
                mainActivity.reviewManager.requestReviewFlow().addOnCompleteListener(new MainActivityCallbacks(mainActivity, 8));
                return;
            }
            AppUtils.openStorePage(mainActivity);
            return;
        }
        mainActivity.startActivity(new Intent(mainActivity, FeedbackActivity.class));
    }

    /**
     * Going by the logged values, 0 is the yes answer and 1 is the no answer. Any other value logs
     * nothing and does nothing.
     */
    @Override
    public void onFeedbackChoice(int result) {
        MainActivity mainActivity = this.activity;
        if (result != 0) {
            if (result == 1) {
                ThermometerAppAnalytics s = ThermometerAppAnalytics.instance;
                if (s == null) {
                    throw new IllegalStateException("ThermometerAppAnalytics not initialized");
                }
                s.logEvent("weather_review_feedback", "no");
                mainActivity.startActivity(new Intent(mainActivity, FeedbackActivity.class));
                return;
            }
            return;
        }
        ThermometerAppAnalytics s = ThermometerAppAnalytics.instance;
        if (s == null) {
            throw new IllegalStateException("ThermometerAppAnalytics not initialized");
        }
        s.logEvent("weather_review_feedback", "yes");
        RateAppDialogFragment dialog = new RateAppDialogFragment();
        // Kind 7 sends the dialog's rating back to onRatingSelected for this activity.
        dialog.ratingListener = new MainActivityCallbacks(mainActivity, 7);
        // With cancelable set to false, a back press or an outside touch does not dismiss the
        // dialog.
        dialog.setCancelable(false);
        dialog.show(mainActivity.getSupportFragmentManager(), "RateAppDialogFragment");
    }

    /**
     * 4 opens the air quality screen and 5 opens the forecast. Every other kind requests the location,
     * including kinds meant for other callbacks.
     */
    public void runAction() {
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 4:
                mainActivity.openAirQualityMeter();
                return;
            case 5:
                mainActivity.openWeatherForecast();
                return;
            default:
                mainActivity.requestLocation();
                return;
        }
    }

    /**
     * The result type depends on kind. Kind 0 expects a Boolean and every other kind expects an
     * ActivityResult, so an instance given to a launcher of the other type fails at the cast.
     */
    @Override
    public void onActivityResult(Object result) {
        MainActivity mainActivity;
        switch (this.kind) {
            case 0:
                Boolean value = (Boolean) result;
                MainActivity mainActivity2 = this.activity;
                // On grant, the service is enabled and periodic work is scheduled. On denial, the
                // service is disabled and the application context is passed to UiUtils.stopNotificationService.
                if (value.booleanValue()) {
                    Log.d("notification", "notification granted");
                    AppSettings config = AppSettings.getInstance();
                    config.setServiceEnabled(Boolean.TRUE);
                    mainActivity2.schedulePeriodicWork();
                } else {
                    AppSettings config = AppSettings.getInstance();
                    config.setServiceEnabled(Boolean.FALSE);
                    UiUtils.stopNotificationService(mainActivity2.getApplicationContext());
                }
                return;
            case 1:
                ActivityResult activityResult = (ActivityResult) result;
                MainActivity mainActivity3 = this.activity;
                // Premium is set only for an OK result whose data has
                // PREMIUM_USER true.
                if (!(activityResult.getResultCode() != Activity.RESULT_OK || activityResult.getData() == null || !activityResult.getData().getBooleanExtra("PREMIUM_USER", false))) {
                    // The ad container is cleared and hidden only if it is currently shown.
                    // Premium is stored either way once the result qualifies.
                    if (mainActivity3.binding.adContainer.isShown()) {
                        mainActivity3.binding.adContainer.removeAllViews();
                        mainActivity3.binding.adContainer.setVisibility(View.GONE);
                    }
                    AppSettings config2 = AppSettings.getInstance();
                    config2.setPremium(true);
                    return;
                }
                return;
            default:
                ActivityResult activityResult2 = (ActivityResult) result;
                // Any non-OK result leaves the screen untouched, and none of the redraws below
                // run.
                if (activityResult2.getResultCode() != Activity.RESULT_OK) {
                    return;
                }
                Intent data = activityResult2.getData();
                mainActivity = this.activity;
                String windResult = data.getStringExtra("WIND_SPEED_RESULT");
                String pressureResult = data.getStringExtra("AIR_PRESSURE_RESULT");
                String tempResult = data.getStringExtra("TEMP_UNIT_RESULT");
                data.getIntExtra("TIME_FORMAT_RESULT", 0);
                // Sun times are redrawn from the stored sunriseTime and sunsetTime on every OK
                // result, whatever changed.
                mainActivity.showSunTimes(mainActivity.sunriseTime, mainActivity.sunsetTime);
                if (windResult != null) {
                    // All three known wind units take the same path. An empty windSpeed or
                    // an unknown unit redraws nothing.
                    switch (windResult) {
                        case "mph":
                            if (!mainActivity.windSpeed.isEmpty()) {
                                mainActivity.updateWindSpeed(mainActivity.windSpeed);
                            }
                            break;
                        case "km/h":
                            if (!mainActivity.windSpeed.isEmpty()) {
                                mainActivity.updateWindSpeed(mainActivity.windSpeed);
                            }
                            break;
                        case "m/s":
                            if (!mainActivity.windSpeed.isEmpty()) {
                                mainActivity.updateWindSpeed(mainActivity.windSpeed);
                            }
                            break;
                        default:
                            break;
                    }
                }
                if (pressureResult != null) {
                    char c = '\uffff';
                    switch (pressureResult) {
                        case "bar":
                            c = 0;
                            break;
                        case "psi":
                            c = 1;
                            break;
                        case "inHg":
                            c = 2;
                            break;
                        case "mbar":
                            c = 3;
                            break;
                        case "mmHg":
                            c = 4;
                            break;
                        default:
                            break;
                    }
                    switch (c) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            // A lastPressure of exactly 0.0 skips the redraw for every known unit.
                            if (mainActivity.lastPressure != 0.0d) {
                                mainActivity.updatePressureDisplay(mainActivity.lastPressure);
                                break;
                            }
                            break;
                    }
                }
                // The manual location is reloaded on every OK result, after the wind and pressure
                // redraws.
                mainActivity.loadManualLocation();
                AppSettings config3 = AppSettings.getInstance();
                // A premium flag already stored removes a visible ad here too, not only in kind 1.
                if (config3.isPremium() && mainActivity.binding.adContainer.isShown()) {
                    mainActivity.binding.adContainer.removeAllViews();
                    mainActivity.binding.adContainer.setVisibility(View.GONE);
                }
                // Only "F" selects Fahrenheit, and any other non-empty value, such as "C", selects
                // Celsius. A null or empty value leaves the temperature display and widgets
                // unchanged.
                if (tempResult != null && !tempResult.isEmpty()) {
                    if (tempResult.equals("F")) {
                        // When outdoorTemp is "#", the detail views are skipped but the main
                        // reading and widgets still update.
                        if (!mainActivity.outdoorTemp.equals("#")) {
                            mainActivity.showFahrenheitDetails();
                        }
                        mainActivity.showFahrenheit();
                        mainActivity.updateWidgets();
                    } else {
                        if (!mainActivity.outdoorTemp.equals("#")) {
                            mainActivity.showCelsiusDetails();
                        }
                        mainActivity.showCelsius();
                        mainActivity.updateWidgets();
                    }
                }
                return;
        }
    }

    /**
     * Registered as kind 9 on the review launch task. Any launch failure passes the activity to
     * AppUtils.openStorePage.
     */
    @Override
    public void onFailure(Exception e) {
        MainActivity mainActivity = this.activity;
        AppUtils.openStorePage(mainActivity);
    }

    /**
     * Completion of the review request (kind 8). Success with a ReviewInfo launches the flow, and
     * failure passes the activity to AppUtils.openStorePage. Success with a null result does nothing.
     */
    @Override
    public void onComplete(Task task) {
        MainActivity activity = this.activity;
        if (task.isSuccessful()) {
            // The cast relies on this kind being attached only to the requestReviewFlow task,
            // whose result is a ReviewInfo.
            ReviewInfo result = (ReviewInfo) task.getResult();
            if (result != null) {
                Task launchTask = activity.reviewManager.launchReviewFlow(activity, result);
                // MultiTaskHandler receives the launch completion, while the kind 9 instance below
                // handles only failure.
                launchTask.addOnCompleteListener(new MultiTaskHandler(activity));
                MainActivityCallbacks failureListener = new MainActivityCallbacks(activity, 9);
                // The failure listener runs on the main thread.
                launchTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
            }
        } else {
            AppUtils.openStorePage(activity);
        }
    }
}
