/*
 * Decides when to show an app open ad as the app returns to the foreground, and keeps one loaded
 * ad ready for that moment. The constructor registers the manager for both activity callbacks and
 * process lifecycle events. onActivityResumed tracks the resumed activity and the launch flag, and
 * onStart reads both to skip, preload or show. loadAd requests an ad through AdLoadCallback, which
 * writes appOpenAd, loadTime and isLoadingAd back, and isAdAvailable checks that stored ad's age.
 */
package app.ads2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.brirodex.roomtemp.MainActivity;
import com.brirodex.roomtemp.RoomThermometerApp;
import com.brirodex.roomtemp.onboarding.OnboardingActivity;

import java.util.Date;

public final class AppOpenAdManager implements DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {
    public final RoomThermometerApp app;
    public AppOpenAd appOpenAd = null;
    public boolean isLoadingAd = false;
    /**
     * Static, so the guard is shared by every manager instance; it is set just before show, so a
     * repeated onStart while the ad is up returns at the first check.
     */
    public static boolean isShowingAd = false;
    public Activity currentActivity;
    public long loadTime = 0L;
    /**
     * True on creation and again whenever OnboardingActivity resumes; the next MainActivity resume
     * clears it, so the first arrival at MainActivity after launch or onboarding only preloads,
     * and later foreground returns may show.
     */
    public boolean isInitialLaunchSequence = true;

    public AppOpenAdManager(RoomThermometerApp appInstance) {
        this.app = appInstance;
        appInstance.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        Log.d("AppOpenManager", "AppOpenManager initialized.");
    }

    /** Request an ad. */
    public final void loadAd() {
        // These two guards keep at most one request in flight and never replace a fresh ad; in the
        // code here, only AdLoadCallback sets isLoadingAd back to false.
        if (this.isLoadingAd) {
            Log.d("AppOpenManager", "Ad is already loading.");
            return;
        }

        if (isAdAvailable()) {
            Log.d("AppOpenManager", "Ad is already available and not expired.");
            return;
        }

        // Set before the asynchronous load starts, so a call made before the callback arrives
        // returns at the first guard.
        this.isLoadingAd = true;
        String adUnitId = "ca-app-pub-0000000000000000/0000000000";
        Log.d("AppOpenManager", "Fetching Ad with Unit ID: " + adUnitId);

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = adRequestBuilder.build();
        AdLoadCallback adLoadCallback = new AdLoadCallback(this);
        AppOpenAd.load(this.app, adUnitId, adRequest, adLoadCallback);
    }

    public final boolean isAdAvailable() {
        if (this.appOpenAd == null) {
            Log.d("AppOpenManager", "isAdAvailable: false (appOpenAd is null)");
            return false;
        }

        // A zero loadTime means no successful load has stamped the time yet.
        if (this.loadTime == 0) {
            Log.d("AppOpenManager", "isAdAvailable: false (loadTime is 0)");
            return false;
        }

        long currentTime = new Date().getTime();
        // Example: an ad loaded five hours ago gives elapsed 18,000,000 ms, which is at least the
        // limit, so the log reports 300 mins and the ad is dropped.
        long elapsed = currentTime - this.loadTime;

        // Expired after 4 hours (14400000 ms)
        boolean isExpired = elapsed >= 14400000;

        if (!isExpired) {
            Log.d("AppOpenManager", "isAdAvailable: true");
            return true;
        }

        Log.d("AppOpenManager", "isAdAvailable: false (Ad expired. Loaded " + (elapsed / 60000) + " mins ago)");
        // Clearing the expired ad makes later checks fail at the null test and lets loadAd fetch a
        // replacement.
        this.appOpenAd = null;
        return false;
    }

    // --- Application.ActivityLifecycleCallbacks ---

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The reference is cleared only when the destroyed activity is the tracked one, so
        // destroying some other activity keeps the tracked one.
        if (this.currentActivity == activity) {
            this.currentActivity = null;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {
        // Every resume overwrites the tracked activity, which onStart later uses both for the type
        // checks and as the host passed to show.
        this.currentActivity = activity;
        Log.d("AppOpenManager", "Activity resumed: " + activity.getClass().getSimpleName());

        if (activity instanceof OnboardingActivity) {
            this.isInitialLaunchSequence = true;
            Log.d("AppOpenManager", "OnboardingActivity resumed. isInitialLaunchSequenceToMain set to true.");
        } else if (activity instanceof MainActivity && this.isInitialLaunchSequence) {
            Log.d("AppOpenManager", "MainActivity resumed during initial launch sequence. Setting isInitialLaunchSequenceToMain to false.");
            this.isInitialLaunchSequence = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    // --- DefaultLifecycleObserver ---

    @Override
    public final void onStart(LifecycleOwner owner) {
        Log.d("AppOpenManager", "App is coming to foreground.");

        if (isShowingAd) {
            Log.d("AppOpenManager", "Ad is already showing. Will not show another.");
            return;
        }

        // While onboarding is on screen, nothing is shown or preloaded.
        if (this.currentActivity instanceof OnboardingActivity) {
            Log.d("AppOpenManager", "Current activity is OnboardingActivity. Will not show ad.");
            return;
        }

        if (this.isInitialLaunchSequence && this.currentActivity instanceof MainActivity) {
            Log.d("AppOpenManager", "Initial launch sequence to MainActivity. Ad will be skipped this time.");
            // Preloads so an ad is ready for a later foreground return; isAdAvailable also drops
            // an expired ad before this check.
            if (!isAdAvailable() && !this.isLoadingAd) {
                loadAd();
            }
            return;
        }

        if (!this.isInitialLaunchSequence && this.currentActivity instanceof MainActivity) {
            Log.d("AppOpenManager", "Attempting to show ad on MainActivity.");
            if (isShowingAd) {
                Log.d("AppOpenManager", "showAdIfAvailable: Ad is already showing.");
                return;
            }
            if (this.currentActivity == null) {
                Log.d("AppOpenManager", "showAdIfAvailable: CurrentActivity is null. Cannot show ad.");
                if (!isAdAvailable() && !this.isLoadingAd) {
                    loadAd();
                }
                return;
            }
            if (this.currentActivity instanceof OnboardingActivity) {
                Log.d("AppOpenManager", "showAdIfAvailable: Current activity is OnboardingActivity. Ad will not be shown.");
                if (!isAdAvailable() && !this.isLoadingAd) {
                    loadAd();
                }
                return;
            }
            if (this.isInitialLaunchSequence && this.currentActivity instanceof MainActivity) {
                Log.d("AppOpenManager", "showAdIfAvailable: Still in initial launch sequence to MainActivity. Skipping ad display directly.");
                if (!isAdAvailable() && !this.isLoadingAd) {
                    loadAd();
                }
                return;
            }

            // With no usable ad, this foreground return shows nothing; the fetched ad waits for a
            // later onStart.
            if (!isAdAvailable()) {
                Log.d("AppOpenManager", "showAdIfAvailable: No ad available or ad expired. Fetching.");
                loadAd();
                return;
            }

            Activity currentActivity = this.currentActivity;
            Log.d("AppOpenManager", "Will show ad on " + currentActivity.getClass().getSimpleName());

            isShowingAd = true;

            AppOpenAd ad = this.appOpenAd;
            AppOpenAdCallback fullScreenContentCallback = new AppOpenAdCallback(this);
            ad.setFullScreenContentCallback(fullScreenContentCallback);
            ad.show(this.currentActivity);
            return;
        }

        Log.d("AppOpenManager", "Conditions not met to show ad on foregrounding.");
        // Reached when the tracked activity is neither OnboardingActivity nor MainActivity,
        // including null; this path only logs reasons and preloads.
        if (!(this.currentActivity instanceof MainActivity)) {
            Log.d("AppOpenManager", "  - Not MainActivity or currentActivity is null");
        }
        if (this.isInitialLaunchSequence) {
            Log.d("AppOpenManager", "  - Still considered initial launch sequence to Main");
        }
        if (!isAdAvailable() && !this.isLoadingAd) {
            loadAd();
        }
    }
}
