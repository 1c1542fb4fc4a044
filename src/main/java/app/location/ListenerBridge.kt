/*
 * Adapts one object to several callback interfaces: each override casts `target` to the type that
 * callback needs and acts on it. Which overrides can run depends on what `target` holds, and any
 * other type makes the cast throw. The OkHttp callbacks handle a place autocomplete request for
 * `ManualLocationActivity`. The other overrides dismiss a swiped view, finish a billing proxy
 * activity or re-register an insets callback.
 */
package app.location

import android.view.View
import androidx.activity.result.ActivityResult
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.ads.Id
import com.google.android.gms.internal.ads.W3_2
import com.google.android.gms.internal.ads.dt
import com.google.android.gms.internal.play_billing.t_2
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.gson.Gson
import com.brirodex.roomtemp.location.ManualLocationActivity
import com.brirodex.roomtemp.model.AutoCompleteResponse
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/** Serves several callback interfaces; [target] is the object each callback works on. */
class ListenerBridge(var target: Any? = null) :
    Callback,
    s3.f_2,
    dt,
    e.a_2,
    S.u_2,
    R.o_2,
    com.google.android.gms.internal.ads.V3_2,
    z3.a_2 {

    /**
     * Reports the time in milliseconds since `startTime`, together with `i`, to `C.m` of a
     * `target` that must be a `v2.d_2`.
     */
    override fun a(startTime: Long, i: Int) {
        target.let { it as v2.d_2 }.C.m(System.currentTimeMillis() - startTime, i)
    }

    override fun c(value: Any?) {
        // `value` is ignored, and the call needs `target.e` to hold an `s3.j`.
        val holder = (target as p6.h_2).e as s3.j
        holder.a.o()
    }

    /**
     * Acts only when `swipe.v(v)` accepts the view, and returns whether it did.
     */
    override fun d(v: View?): Boolean {
        val swipe = target as SwipeDismissBehavior<*>
        if (swipe.v(v)) {
            // Layout direction 1 is RTL. Direction 0 in RTL, or 1 in LTR, moves the view left: for
            // a 300 px wide view in LTR with direction 0, the offset is +300.
            val isRtlLayout = v!!.layoutDirection == 1
            val direction = swipe.d
            val swipeToStart =
                (direction == 0 && isRtlLayout) || (direction == 1 && !isRtlLayout)
            val offset = if (!swipeToStart) v.width else -v.width
            v.offsetLeftAndRight(offset)
            // After the offset the view is also fully transparent, so it no longer shows.
            v.alpha = 0f
            return true
        }
        return false
    }

    override fun e(activityResult: Any?) {
        val result = activityResult as ActivityResult
        val proxy = target as ProxyBillingActivityV2
        val data = result.data
        // The billing response is read from the result intent, which may be null.
        val billingResult = t_2.e(data, "ProxyBillingActivityV2")
        val responseCode = billingResult.a
        val receiver = proxy.T
        // The response code and the intent's extras go to the receiver only if the proxy has one.
        receiver?.send(responseCode, data?.extras)
        // A result code of -1 is RESULT_OK. Anything else, or a non-zero billing code, is logged.
        if (result.resultCode != -1 || responseCode != 0) {
            t_2.h(
                "ProxyBillingActivityV2",
                "External offer dialog finished with resultCode: ${result.resultCode} and billing's responseCode: $responseCode"
            )
        }
        // The proxy activity finishes on every path, after any log.
        proxy.finish()
    }

    override fun onResponse(call: Call, response: Response) {
        val code = response.code

        // Only a 2xx body is parsed. Any other code closes the response and posts UiErrorRunnable
        // with 2. Either way the UI change goes through runOnUiThread, not this callback's thread.
        if (code in 200..299) {
            // `string()` reads the whole body and closes it, so this branch needs no explicit
            // close.
            val predictions =
                Gson().fromJson(response.body?.string(), AutoCompleteResponse::class.java)
            ((target) as ManualLocationActivity).runOnUiThread(
                PredictionUpdateTask(
                    activity = target as ManualLocationActivity,
                    response = predictions,
                    mode = 0
                )
            )
        } else {
            // The unread body is closed here to release the response.
            response.close()
            ((target) as ManualLocationActivity).runOnUiThread(
                UiErrorRunnable(
                    target as ManualLocationActivity, 2
                )
            )
        }
    }

    override fun g(i: Int, startTime: Long, description: String?) {
        // Passes `i`, the time in milliseconds since `startTime`, two nulls and `description` to
        // `C.n`.
        target.let { it as v2.d_2 }.C.n(
            i,
            System.currentTimeMillis() - startTime,
            null,
            null,
            description
        )
    }

    override fun h(v: View, insets: R.r0_2): R.r0_2 {
        val dialog = target as y3.e_2
        // Removes the callback from the previous pass before a new one is built from `D` and the
        // new insets, so repeated passes do not pile up callbacks in `A.W`.
        dialog.H?.apply { dialog.A.W.remove(this) }
        val callback = y3.d_2(
            dialog.D,
            insets
        )
        dialog.H = callback
        callback.e(dialog.window)
        val callbacks = dialog.A.W
        // The check keeps the list free of duplicates, and the insets are returned unchanged.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
        return insets
    }

    override fun i(value: W3_2) {
        // Forwards `value` to `d` of a `target` that must be an `Id`.
        target.let { it as Id }.d(value)
    }

    /**
     * IO failures are reported to the activity as a non-2xx answer is.
     */
    override fun onFailure(
        call: Call,
        e: IOException
    ) = (target as ManualLocationActivity).runOnUiThread(UiErrorRunnable(target as ManualLocationActivity, 2))
}
