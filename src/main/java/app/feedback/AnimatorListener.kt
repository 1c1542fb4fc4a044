/*
 * Routes animator callbacks to one of many targets, picking the behaviour by the integer type
 * given at construction and casting target to the class that branch expects, so a mismatched pair
 * throws ClassCastException. Cases with no match fall back to AnimatorListenerAdapter, whose
 * methods do nothing. Type 10 disables an AnimatedButton and its inner view at start and
 * re-enables both on end or cancel. Type 8 clears the same ActionBarOverlayLayout state on both
 * end and cancel.
 */
package app.feedback

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.appcompat.widget.ActionBarOverlayLayout
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import drawable.AnimatedIcon
import progress.IconAnimationCallback
import progress.IndicatorAnimator
import swipe.SwipeAnimator
import textfield.DropdownMenuHolder
import transition.TransitionRunner
import widget.AnimatedButton
import java.util.ArrayList

class AnimatorListener(val type: Int, val target: Any?) : AnimatorListenerAdapter() {

    /**
     * Android delivers onAnimationEnd after onAnimationCancel, so for types 8 and 10 the reset
     * runs once here and again at end.
     */
    override fun onAnimationCancel(animation: Animator) {
        when(type){
            8 -> (this.target as ActionBarOverlayLayout).run {
                R_3 = null
                E = false
            }
            10 -> (this.target as AnimatedButton).run {
                setEnabled(true)
                innerView.setEnabled(true)
            }
            else -> super.onAnimationCancel(animation)
        }
    }
    override fun onAnimationRepeat(animation: Animator) {
        when(type) {
            2 -> {
                super.onAnimationRepeat(animation)
                val indicator = this.target as IndicatorAnimator
                // Steps to the next color on every repeat and wraps around: with three colors,
                // index 2 becomes (2 + 1) % 3 = 0. colorChanged marks the switch for the
                // indicator.
                indicator.colorIndex = (indicator.colorIndex + 1) % indicator.spec.colors.size
                indicator.colorChanged = true
            }

            else -> super.onAnimationRepeat(animation)
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when(type) {
            4 -> {
                val icon = this.target as AnimatedIcon
                // Iterates over a copy taken now, so a callback that adds or removes entries in
                // icon.callbacks during onStart does not change this pass.
                val copyOfBaseCbList: ArrayList<*> = ArrayList<Any?>(icon.callbacks)
                val size: Int = copyOfBaseCbList.size
                var i: Int = 0
                while (i < size) {
                    val obj: Any? = copyOfBaseCbList.get(i)
                    i++
                    (obj as IconAnimationCallback).onStart(icon)
                }
            }
            10 -> (this.target as AnimatedButton).run {
                setEnabled(false)
                innerView.setEnabled(false)
            }
            else -> super.onAnimationStart(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when(type) {

            0 -> (this.target as RateAppDialogFragment).run {
                // Counts finished star animations on the dialog. Only when the count equals
                // filledStars.size, for example on the fifth end with five stars, are all filled
                // stars hidden together.
                animationsDone++
                if (animationsDone == filledStars.size) {
                    for (filledStar in filledStars) {
                        filledStar.visibility = View.INVISIBLE
                    }
                }
            }

            1 -> (this.target as SwipeAnimator).run {
                targetView.setTranslationY(0.0f)
                applyOffset(0.0f)
            }

            3 -> {
                (this.target as TransitionRunner).finishRun()
                // Detaches itself after finishing the run, so a reused animator does not call
                // finishRun again.
                animation.removeListener(this)
            }

            4 -> {
                val icon = this.target as AnimatedIcon
                val copyOfBaseCbList: ArrayList<*> = ArrayList<Any?>(icon.callbacks)
                val size: Int = copyOfBaseCbList.size
                var i: Int = 0
                while (i < size) {
                    val obj: Any? = copyOfBaseCbList.get(i)
                    i++
                    (obj as IconAnimationCallback).onEnd(icon)
                }
            }

            5 -> (this.target as SideSheetBehavior<*>).run {
                w(5)
                if (p != null && p.get() != null) {
                    (p.get() as View).requestLayout()
                }
            }

            6 -> (this.target as DropdownMenuHolder).run {
                // Icon state is refreshed before the fade-in animator starts.
                refreshIconState()
                fadeInAnimator.start()
            }

            7 -> {
                // Type 7 treats target as a no-argument lambda and calls it once the animation
                // ends.
                super.onAnimationEnd(animation)
                (this.target as () -> Unit).invoke()
            }

            8 -> (this.target as ActionBarOverlayLayout).run {
                R_3 = null
                E = false
            }

            9 -> (this.target as HideBottomViewOnScrollBehavior<*>).h = null

            10 -> (this.target as AnimatedButton).run {
                setEnabled(true)
                innerView.setEnabled(true)
            }

            11 -> (this.target as BottomSheetBehavior<*>).run {
                I(BottomSheetBehavior.STATE_HIDDEN)
                if (U != null && U.get() != null) {
                    (U.get() as View).requestLayout()
                }
            }

            else -> super.onAnimationEnd(animation)
        }
    }
}
