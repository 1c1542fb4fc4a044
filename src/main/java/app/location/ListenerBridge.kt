package app.location

import com.google.gson.Gson
import com.brirodex.roomtemp.location.ManualLocationActivity
import com.brirodex.roomtemp.model.AutoCompleteResponse
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/** Callback of the place search; [target] is the activity the result goes to. */
class ListenerBridge(var target: Any? = null) : Callback {

    override fun onResponse(call: Call, response: Response) {
        val code = response.code

        // Only a 2xx body is parsed. Any other code posts UiErrorRunnable with 2. Either way the
        // UI change goes through runOnUiThread, not this callback's thread.
        if (code in 200..299) {
            val predictionAdapter =
                Gson().fromJson(response.body?.string(), AutoCompleteResponse::class.java)
            ((target) as ManualLocationActivity).runOnUiThread(
                PredictionUpdateTask(
                    activity = target as ManualLocationActivity,
                    response = predictionAdapter,
                    mode = 0
                )
            )
        } else {
            ((target) as ManualLocationActivity).runOnUiThread(
                UiErrorRunnable(
                    target as ManualLocationActivity, 2
                )
            )
        }
    }

    /**
     * IO failures are dropped and nothing is reported to the activity.
     */
    override fun onFailure(
        call: Call,
        e: IOException
    ) = Unit
}
