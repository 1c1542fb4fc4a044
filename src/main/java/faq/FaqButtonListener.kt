/*
 * Handles the FAQ dialog's button clicks. Closing just dismisses the dialog. Submitting logs the
 * checked chip's text, opens a SupportFragment on the host FaqActivity and then dismisses the FAQ
 * dialog. The listener reads eventText and dialogHost from the fragment at click time, so it
 * always sees the latest chip choice.
 */
package faq

import android.view.View
import app.analytics.ThermometerAppAnalytics
import app.background.MultiTaskHandler
import com.brirodex.roomtemp.faq.FaqActivity

class FaqButtonListener(private val fragment: FaqFragment,private val mode:Int):View.OnClickListener
{
    override fun onClick(v: View?) {
        // The close mode just closes the dialog. Any other mode, not only SUBMIT, goes on
        // to the support sheet.
        if(mode== CLOSE)
        {
            fragment.dismiss()
        }
        else
        {
            val host=fragment.dialogHost
            // With no host the support sheet is skipped, but the dialog is still dismissed.
            if(host!=null)
            {
                val eventText=fragment.eventText
                val faqActivity=host.target as FaqActivity
                // An empty text means no chip is checked, so nothing is logged.
                if(eventText.isNotEmpty())
                {
                    val analytics=ThermometerAppAnalytics.instance
                    if(analytics!=null)
                    {
                        analytics.logEvent(eventText,"suggestion")
                    }
                    else
                    {
                        throw IllegalStateException("ThermometerAppAnalytics not initialized")
                    }
                }
                val supportBottomSheetFragment= SupportFragment()
                supportBottomSheetFragment.listener= MultiTaskHandler(SUPPORT_REQUEST)
                supportBottomSheetFragment.show(faqActivity.supportFragmentManager,SUPPORT_TAG)
            }
            fragment.dismiss()
        }
    }

    companion object
    {
        const val SUPPORT_REQUEST=14
        const val SUPPORT_TAG="SupportBottomSheetFragment"
        const val SUBMIT=1
        const val CLOSE=0
    }
}
