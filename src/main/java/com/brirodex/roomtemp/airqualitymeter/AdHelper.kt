/*
 * Runs DispatchRunnable with tag 16 on the activity, then returns whatever activity.adView holds
 * afterwards, which may be null.
 */
package com.brirodex.roomtemp.airqualitymeter

import android.view.ViewGroup
import app.tasks.DispatchRunnable
import com.google.android.gms.ads.AdView

object AdHelper {
    /** Builds and loads the adaptive banner into the screen's ad container; it is also kept in activity.adView. */
    fun aqmBanner(activity: AirQualityMeterActivity, container: ViewGroup): AdView? {
        DispatchRunnable(16, activity).run()
        return activity.adView
    }
}
