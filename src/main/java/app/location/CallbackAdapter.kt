package app.location

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.splashscreen.SplashScreen
import app.main.MainFragment
import com.google.android.gms.tasks.OnSuccessListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred

/**
 * target is untyped, and each interface method casts it to the type its role needs. An instance
 * therefore works only for the role it was built for.
 */
class CallbackAdapter(private val id: Int, private val target: Any) :
    OnSuccessListener<Any?>, CallbackToFutureAdapter.Resolver<Any?>,
    ActivityResultCallback<ActivityResult>, SplashScreen.KeepOnScreenCondition {

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val deferred = target as Deferred<*>
        deferred.invokeOnCompletion(W0.H_2(2, completer, deferred))
        // The returned value only labels the future in its string form.
        return "Deferred.asListenableFuture"
    }

    override fun shouldKeepOnScreen(): Boolean {
        // The splash screen stays while element is true; the value is read again on every check.
        return (target as Ref.BooleanRef).element
    }

    override fun onSuccess(result: Any?) {
        when (id) {
            // Both ids forward the result the same way.
            0 -> (target as ManualLocationHandler).invoke(result)
            else -> (target as ManualLocationHandler).invoke(result)
        }
    }

    // Called when onboarding returns with a premium flag.
    override fun onActivityResult(result: ActivityResult) {
        // Only an OK result with data changes isPremium. A missing extra counts as not premium,
        // and only a premium result pins the widget.
        if (result.resultCode == -1) {
            val intent = result.data
            if (intent != null) {
                val isPremium = intent.getBooleanExtra("PREMIUM_USER", false)
                val screen = target as MainFragment
                screen.isPremium = isPremium
                if (isPremium) {
                    screen.pinDailyWidget()
                }
            }
        }
    }
}
