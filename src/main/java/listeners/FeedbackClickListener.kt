/*
 * Handles a yes or no tap under an FAQ answer by swapping that answer's buttons for its response
 * view and logging the choice.
 */
package listeners

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import com.brirodex.roomtemp.faq.FaqActivity

/**
 * A helpful yes (answer 0) or no (answer 1) on one FAQ answer: the buttons give way to the thanks
 * note and the answer is logged for that question.
 */
class FeedbackClickListener(
    private val actionRows: List<LinearLayout>,
    private val index: Int,
    private val responseButtons: List<AppCompatButton>,
    private val activity: FaqActivity,
    private val answer: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        actionRows[index].visibility = View.GONE
        responseButtons[index].visibility = View.VISIBLE
        // The index is zero-based, so index 2 logs as faq_3. Any answer other than 0 counts as no.
        FaqActivity.sendFeedback("faq_${index + 1}", if (answer == 0) "yes" else "no")
    }
}
