/*
 * One hierarchy listener with two jobs, chosen by constructor and stored in kind. Kind 0 keeps a
 * ChipGroup's per-id state in step as Chips are added or removed, then forwards each event to an
 * optional delegate. Kind 1 watches the activity's decor view for a SplashScreenView, records on
 * its delegate whether the decor fits the insets, and then unregisters itself. Each branch casts
 * target and delegate to the type its constructor stored.
 */
package app.onboarding

import B0.D_2
import U0.j
import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.window.SplashScreenView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.brirodex.roomtemp.onboarding.OnboardingActivity

class ChipHierarchyListener : ViewGroup.OnHierarchyChangeListener {

    @JvmField
    var delegate: Any?
    @JvmField
    val kind: Int
    @JvmField
    val target: KeyEvent.Callback

    constructor(delegate: O.b_2, host: OnboardingActivity) {
        kind = 1
        this.delegate = delegate
        this.target = host
    }

    /**
     * In the chip-group variant, delegate starts as null, so add and remove events are forwarded
     * only if delegate is set later.
     */
    constructor(chipGroup: ChipGroup) {
        kind = 0
        this.delegate = null
        this.target = chipGroup
    }

    private fun ignoreChildViewRemoved(
        parent: View?,
        child: View?
    ) {}

    override fun onChildViewAdded(parent: View?, child: View?) {
        when (kind) {
            0 -> {
                val chipGroup = target as ChipGroup
                if (parent === chipGroup && child is Chip) {
                    val chip: Chip = child
                    // -1 is View.NO_ID; the chip needs a real id because the next lines store it
                    // under that id.
                    if (chip.id == -1) {
                        chip.id = View.generateViewId()
                    }
                    val state: H0.b_2 = chipGroup.C
                    (state.x as HashMap<Int, Any>)[chip.id] = chip
                    // A chip that is already checked when added is passed to state.a at once.
                    if (chip.isChecked) {
                        state.a(chip)
                    }
                    chip.setInternalOnCheckedChangeListener(j(14, state))
                }
                (delegate as ViewGroup.OnHierarchyChangeListener?)?.onChildViewAdded(parent, child)
            }
            else -> {
                // Only the addition of a SplashScreenView matters here, and other children are
                // neither handled nor forwarded. After recording the result, the listener removes
                // itself from the decor view, so this runs once.
                if (child is SplashScreenView) {
                    val insets: WindowInsets = D_2.f().build()
                    val outLocalInsets = Rect(
                        Int.MIN_VALUE,
                        Int.MIN_VALUE,
                        Int.MAX_VALUE,
                        Int.MAX_VALUE,
                    )
                    // The decor fits the insets unless they come back unchanged with an empty rect.
                    (delegate as O.b_2).decorFitWindowInsets =
                        !(insets === child.rootView.computeSystemWindowInsets(insets, outLocalInsets) &&
                            outLocalInsets.isEmpty)
                    ((target as OnboardingActivity).window.decorView as ViewGroup).setOnHierarchyChangeListener(null)
                }
            }
        }
    }

    override fun onChildViewRemoved(parent: View?, child: View?) {
        // The activity variant has nothing to undo on removal and does not forward to its
        // delegate.
        if (kind != 0) return
        val chipGroup = target as ChipGroup
        if (parent === chipGroup && child is Chip) {
            val chip: Chip = child
            val state: H0.b_2 = chipGroup.C
            // The internal listener is cleared first so the detached chip can no longer report
            // check changes; its id is then removed from both x and y.
            chip.setInternalOnCheckedChangeListener(null)
            (state.x as HashMap<Int, Any>).remove(chip.id)
            (state.y as HashSet<Int>).remove(chip.id)
        }
        (delegate as ViewGroup.OnHierarchyChangeListener?)?.onChildViewRemoved(parent, child)
    }
}
