/*
 * Keeps a single shared BillingManager, created on first request, so every screen works with the
 * same BillingConnector.
 */
package payments

import android.app.Activity

/**
 * Holds the one billing connector the screens share.
 */
class BillingManager private constructor(activity: Activity) {
    /**
     * Built from the application context, so the connector does not keep the activity it was
     * created from.
     */
    val client = BillingConnector(activity.applicationContext)

    companion object {
        private var instance: BillingManager? = null

        @JvmStatic
        fun getInstance(activity: Activity): BillingManager =
            instance ?: BillingManager(activity).also { instance = it }
    }
}
