/*
 * Mutable holder of up to twelve nullable views, a root and eleven ordered slots, filled one by
 * one after construction; kind is fixed at creation.
 */
package binding

import android.view.View

/**
 * The views of a dialog's layout, in the order its binding lists them; kind tells which layout.
 */
class ViewBindingHolder(val kind: Int) {
    var root: View? = null
    var first: View? = null
    var second: View? = null
    var third: View? = null
    var fourth: View? = null
    var fifth: View? = null
    var sixth: View? = null
    var seventh: View? = null
    var eighth: View? = null
    var ninth: View? = null
    var tenth: View? = null
    var eleventh: View? = null
}
