package app.feedback

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.text.Editable
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.brirodex.roomtemp.MainActivity
import com.brirodex.roomtemp.location.ManualLocationActivity
import java.util.Locale

/**
 * Runnable shared by many callers. `type` picks the branch, and target and argument must match
 * that branch's casts. Other types do nothing.
 */
class TaskRunnable(val type: Int, val target: Any?, val argument: Any?) : Runnable {
    /**
     * When an object implementing interface `Runnable` is used
     * to create a thread, starting the thread causes the object's
     * `run` method to be called in that separately executing
     * thread.
     *
     *
     * The general contract of the method `run` is that it may
     * take any action whatsoever.
     *
     * @see java.lang.Thread.run
     */
    override fun run() {
        when(type){
            // The star pops from scale 1.0 to 1.5 over 150 ms, then back over 150 ms, so each star
            // takes 300 ms.
            0 -> {
                val dialog = this.target as RateAppDialogFragment
                val star = this.argument as AppCompatImageView
                star.visibility = View.VISIBLE

                // Create animator set for pop-up effect
                val scaleUpX = ObjectAnimator.ofFloat(star, "scaleX", 1.0f, 1.5f).setDuration(150)
                val scaleUpY = ObjectAnimator.ofFloat(star, "scaleY", 1.0f, 1.5f).setDuration(150)
                val scaleDownX = ObjectAnimator.ofFloat(star, "scaleX", 1.5f, 1.0f).setDuration(150)
                val scaleDownY = ObjectAnimator.ofFloat(star, "scaleY", 1.5f, 1.0f).setDuration(150)

                val animatorSet = AnimatorSet()
                animatorSet.play(scaleUpX).with(scaleUpY)
                // Scale-down starts when scale-up Y ends. Both scale-up animators share one
                // duration, so X has ended too.
                animatorSet.play(scaleDownX).with(scaleDownY).after(scaleUpY)

                // Listener type 0 counts finished stars on the dialog and hides them once all have
                // ended.
                animatorSet.addListener(AnimatorListener(0, dialog))
                animatorSet.start()
            }

            11 -> (this.target as MainActivity).run {
                val instance = Locale.US
                // Locale.US keeps a dot as the decimal separator whatever the device locale, for
                // example 21.46 becomes "21.5".
                val text = String.format(instance, "%.1f", indoorTemp.toDouble())
                (this@TaskRunnable.argument as TextView).text = text
            }

            20 -> (this.target as ManualLocationActivity).run {
                showSearchList()
                hideCard()
                searchByQuery((this@TaskRunnable.argument as Editable?).toString())
            }
        }
    }

}
