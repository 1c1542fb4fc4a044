package app.settings

import android.content.Context
import android.content.SharedPreferences
import app.util.AppSettings
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.brirodex.roomtemp.setting.SettingV2Activity

// One handler for several callback kinds; the behaviour is chosen by kind.
class MultiplexedHandler(val kind: Int) : SuccessContinuation<String, Void>, OnCompleteListener<Void> {
    /**
     * The activity is not kept, and this handler always has kind 0.
     */
    constructor(activity: SettingV2Activity) : this(0)

    /**
     * Every kind returns -1 except 8, which returns 403.
     */
    fun r(task: Task<*>): Any? {
        when (kind) {
            0 -> return -1
            1 -> return -1
            2 -> return -1
            3 -> return -1
            4 -> return -1
            5 -> return -1
            6 -> return -1
            7 -> return -1
            8 -> return 403
            else -> return -1
        }
    }

    // Marks the in-app review as shown once the review flow finishes
    override fun onComplete(task: Task<Void>) {
        // This runs without checking the task's outcome, so a finished flow counts as shown either
        // way.
        val config = (AppSettings.getInstance().preferences as SharedPreferences).edit()
        config.putBoolean(
            "IS_IN_APP_REVIEW_SHOWN", true
        )
        config.apply()
    }

    // Subscribes to the app's topic once the messaging token is there
    override fun then(task: String): Task<Void> {
        return FirebaseMessaging.getInstance().subscribeToTopic("thermometer-app-v2")
    }

    /**
     * Returns the target SDK as decimal text, or an empty string when applicationInfo is null.
     */
    fun c(context: Context): String {
        val info = context.applicationInfo
        return if (info != null) {
            Integer.valueOf(info.targetSdkVersion).toString()
        } else {
            ""
        }
    }

    /**
     * This handler always answers false here.
     */
    fun b(): Boolean {
        return false
    }

}
