package com.brirodex.roomtemp.airqualitymeter

import android.app.Activity
import android.view.ViewGroup
import com.google.android.gms.ads.AdView

object AdHelper {
    /** Puts a banner for the air-quality screen into the container. */
    fun aqmBanner(activity: Activity, container: ViewGroup): AdView? {
        val adView = AdView(activity)
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000")
        container.addView(adView)
        return adView
    }
}
