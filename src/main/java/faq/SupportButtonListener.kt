/*
 * Dismisses the support sheet on any click, in either mode.
 */
package faq

import android.view.View

/**
 * The support sheet's close icon (0) and confirm button (1): both close the sheet.
 */
class SupportButtonListener(private val fragment: SupportFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.dismiss()
    }
}
