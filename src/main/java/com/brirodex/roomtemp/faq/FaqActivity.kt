/*
 * Builds an FAQ screen of seven expandable entries, each with a pair of feedback buttons, plus
 * three standalone action views. onCreate inflates the layout, finds every child by id and packs
 * the views into the binding. It then gathers the per-entry views into parallel lists, ordered by
 * entry, and attaches shared listener classes that receive those lists and a position index. The
 * companion's sendFeedback logs a feedback event through Firebase Analytics.
 */
package com.brirodex.roomtemp.faq

import app.analytics.ThermometerAppAnalytics
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import base.BaseActivity
import com.brirodex.roomtemp.utils.AppUtils
import databinding.FaqBinding
import app.edgetoedge.EdgeToEdgeHelper
import app.edgetoedge.SystemInsetsFlags
import app.edgetoedge.PaddingInsetsListener
import faq.FaqActionClickListener
import faq.FaqToggleListener
import listeners.FeedbackClickListener
import androidx.viewbinding.ViewBindings

/**
 * All views and listeners are set up in onCreate, so the screen has no behaviour until that method
 * finishes.
 */
class FaqActivity : BaseActivity() {
    /**
     * Assigned once in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FaqBinding

    /**
     * The wrap happens here because attachBaseContext runs before onCreate, so resources looked up
     * later go through the wrapped context.
     */
    public override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(AppUtils.wrapLocale(newBase))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the mode is already set while the base activity is being
        // created.
        AppUtils.applyThemeMode()
        super.onCreate(savedInstanceState)
        EdgeToEdgeHelper.enableEdgeToEdge(this)
        // Inflated with no parent and attachToRoot false, so the tree stands alone until
        // setContentView attaches it.
        val view = layoutInflater.inflate(2131492893, null, false)

        // Finds a required child of the inflated layout, failing with its resource name when it is missing
        fun requireView(id: Int): View =
            ViewBindings.findChildViewById<View>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        requireView(2131296273) as TextView
        val faq1AnswerSection = requireView(2131296386) as LinearLayout
        requireView(2131296387) as TextView
        requireView(2131296388) as TextView
        requireView(2131296389) as TextView
        requireView(2131296390) as TextView
        requireView(2131296391) as TextView
        requireView(2131296392) as TextView
        requireView(2131296393) as TextView
        val faq2AnswerSection = requireView(2131296394) as LinearLayout
        val faq3AnswerSection = requireView(2131296395) as LinearLayout
        val faq4AnswerSection = requireView(2131296396) as LinearLayout
        val faq5AnswerSection = requireView(2131296397) as LinearLayout
        val faq6AnswerSection = requireView(2131296398) as LinearLayout
        val faq7AnswerSection = requireView(2131296399) as LinearLayout
        val faqContactUs = requireView(2131296437) as ImageView
        val faq1StatusExpand = requireView(2131296624) as ImageView
        val faq1ActionExpand = requireView(2131296625) as ImageView
        val faq2StatusExpand = requireView(2131296626) as ImageView
        val faq2ActionExpand = requireView(2131296627) as ImageView
        val faq3StatusExpand = requireView(2131296628) as ImageView
        val faq3ActionExpand = requireView(2131296629) as ImageView
        val faq4StatusExpand = requireView(2131296630) as ImageView
        val faq1StatusLayout = requireView(2131296634) as LinearLayout
        val faq1ActionLayout = requireView(2131296636) as LinearLayout
        val faq2StatusLayout = requireView(2131296637) as LinearLayout
        val faq2ActionLayout = requireView(2131296638) as LinearLayout
        val faq3StatusLayout = requireView(2131296639) as LinearLayout
        val faq3ActionLayout = requireView(2131296640) as LinearLayout
        val faq4StatusLayout = requireView(2131296641) as LinearLayout
        val faqScrollView = requireView(2131296643) as ScrollView
        val faq1ResponseButton = requireView(2131296649) as AppCompatButton
        val faq2ResponseButton = requireView(2131296650) as AppCompatButton
        val faq3ResponseButton = requireView(2131296651) as AppCompatButton
        val faq4ResponseButton = requireView(2131296652) as AppCompatButton
        val faq5ResponseButton = requireView(2131296653) as AppCompatButton
        val faq6ResponseButton = requireView(2131296654) as AppCompatButton
        val faq7ResponseButton = requireView(2131296655) as AppCompatButton
        requireView(2131296664) as TextView
        val faqSendReport = requireView(2131296668) as LinearLayout
        val faqPrivacyPolicy = requireView(2131296678) as ImageView
        val faq1ActionRow = requireView(2131296737) as LinearLayout
        val faq2ActionRow = requireView(2131296738) as LinearLayout
        val faq3ActionRow = requireView(2131296739) as LinearLayout
        val faq4ActionRow = requireView(2131296740) as LinearLayout
        val faq5ActionRow = requireView(2131296741) as LinearLayout
        val faq6ActionRow = requireView(2131296742) as LinearLayout
        val faq7ActionRow = requireView(2131296743) as LinearLayout
        // The inflated root must be a RelativeLayout, or this cast throws ClassCastException.
        val root = view as RelativeLayout
        val faq1FeedbackNo = requireView(2131296986) as AppCompatButton
        val faq2FeedbackNo = requireView(2131296987) as AppCompatButton
        val faq3FeedbackNo = requireView(2131296988) as AppCompatButton
        val faq4FeedbackNo = requireView(2131296989) as AppCompatButton
        val faq5FeedbackNo = requireView(2131296990) as AppCompatButton
        val faq6FeedbackNo = requireView(2131296991) as AppCompatButton
        val faq7FeedbackNo = requireView(2131296992) as AppCompatButton
        requireView(2131297125) as ImageView
        requireView(2131297126) as ImageView
        requireView(2131297127) as ImageView
        requireView(2131297128) as ImageView
        requireView(2131297129) as ImageView
        requireView(2131297130) as ImageView
        requireView(2131297131) as ImageView
        requireView(2131297132) as TextView
        requireView(2131297133) as TextView
        requireView(2131297134) as TextView
        requireView(2131297135) as TextView
        requireView(2131297136) as TextView
        requireView(2131297137) as TextView
        requireView(2131297138) as TextView
        requireView(2131297282) as TextView
        requireView(2131297361) as TextView
        val faq1FeedbackYes = requireView(2131297481) as AppCompatButton
        val faq2FeedbackYes = requireView(2131297482) as AppCompatButton
        val faq3FeedbackYes = requireView(2131297483) as AppCompatButton
        val faq4FeedbackYes = requireView(2131297484) as AppCompatButton
        val faq5FeedbackYes = requireView(2131297485) as AppCompatButton
        val faq6FeedbackYes = requireView(2131297486) as AppCompatButton
        val faq7FeedbackYes = requireView(2131297487) as AppCompatButton

        // Arguments are positional, so their order must match the constructor's parameter order
        // exactly. A swap between two views of the same type compiles but binds the wrong view.
        binding = FaqBinding(
            root,
            faq1AnswerSection, faq2AnswerSection, faq3AnswerSection, faq4AnswerSection,
            faq5AnswerSection, faq6AnswerSection, faq7AnswerSection,
            faqContactUs,
            faq1StatusExpand, faq1ActionExpand, faq2StatusExpand, faq2ActionExpand,
            faq3StatusExpand, faq3ActionExpand, faq4StatusExpand,
            faq1StatusLayout, faq1ActionLayout, faq2StatusLayout, faq2ActionLayout,
            faq3StatusLayout, faq3ActionLayout, faq4StatusLayout,
            faqScrollView,
            faq1ResponseButton, faq2ResponseButton, faq3ResponseButton, faq4ResponseButton,
            faq5ResponseButton, faq6ResponseButton, faq7ResponseButton,
            faqSendReport,
            faqPrivacyPolicy,
            faq1ActionRow, faq2ActionRow, faq3ActionRow, faq4ActionRow,
            faq5ActionRow, faq6ActionRow, faq7ActionRow,
            faq1FeedbackNo, faq2FeedbackNo, faq3FeedbackNo, faq4FeedbackNo,
            faq5FeedbackNo, faq6FeedbackNo, faq7FeedbackNo,
            faq1FeedbackYes, faq2FeedbackYes, faq3FeedbackYes, faq4FeedbackYes,
            faq5FeedbackYes, faq6FeedbackYes, faq7FeedbackYes
        )
        // Attaches the tree inflated above, so the views found earlier are the ones shown.
        setContentView(binding.root)

        // Puts the inset listener on the scroll view rather than the root, so inset padding is
        // applied where the content scrolls.
        binding.faqScrollView.setOnApplyWindowInsetsListener(PaddingInsetsListener(SystemInsetsFlags(12), 0))

        // These seven layouts, the answer sections and the expand icons are parallel lists. The
        // toggle listener gets only an index, so position i in each list is treated as one entry,
        // and reordering one list means reordering the others too.
        val questionLayouts = listOf(
            binding.faq1StatusLayout, binding.faq1ActionLayout,
            binding.faq2StatusLayout, binding.faq2ActionLayout,
            binding.faq3StatusLayout, binding.faq3ActionLayout,
            binding.faq4StatusLayout
        )

        // Position i here is the section paired with questionLayouts[i]. For example, index 2
        // pairs faq2StatusLayout with faq3AnswerSection.
        val answerSections = listOf(
            binding.faq1AnswerSection, binding.faq2AnswerSection,
            binding.faq3AnswerSection, binding.faq4AnswerSection,
            binding.faq5AnswerSection, binding.faq6AnswerSection,
            binding.faq7AnswerSection
        )

        // Must stay aligned with questionLayouts, since each toggle listener reads this list with
        // the same index.
        val expandIcons = listOf(
            binding.faq1StatusExpand, binding.faq1ActionExpand,
            binding.faq2StatusExpand, binding.faq2ActionExpand,
            binding.faq3StatusExpand, binding.faq3ActionExpand,
            binding.faq4StatusExpand
        )

        // The action rows, yes buttons, no buttons and response buttons form a second set of
        // parallel lists of seven, indexed together by the feedback listeners.
        val actionRows = listOf(
            binding.faq1ActionRow, binding.faq2ActionRow,
            binding.faq3ActionRow, binding.faq4ActionRow,
            binding.faq5ActionRow, binding.faq6ActionRow,
            binding.faq7ActionRow
        )

        val yesButtons = listOf(
            binding.faq1FeedbackYes, binding.faq2FeedbackYes,
            binding.faq3FeedbackYes, binding.faq4FeedbackYes,
            binding.faq5FeedbackYes, binding.faq6FeedbackYes,
            binding.faq7FeedbackYes
        )

        val noButtons = listOf(
            binding.faq1FeedbackNo, binding.faq2FeedbackNo,
            binding.faq3FeedbackNo, binding.faq4FeedbackNo,
            binding.faq5FeedbackNo, binding.faq6FeedbackNo,
            binding.faq7FeedbackNo
        )

        val responseButtons = listOf(
            binding.faq1ResponseButton, binding.faq2ResponseButton,
            binding.faq3ResponseButton, binding.faq4ResponseButton,
            binding.faq5ResponseButton, binding.faq6ResponseButton,
            binding.faq7ResponseButton
        )

        // Each toggle listener gets the same three shared lists and its own position. For example,
        // tapping faq2StatusLayout (index 2) passes 2 along with answerSections, expandIcons and
        // questionLayouts.
        questionLayouts.forEachIndexed { index, questionLayout ->
            questionLayout.setOnClickListener(FaqToggleListener(answerSections, index, expandIcons, questionLayouts))
        }

        // Yes and no listeners share actionRows and responseButtons and take the same index for
        // the same entry. The only difference is the last argument, 0 for every yes button.
        yesButtons.forEachIndexed { index, feedbackButton ->
            feedbackButton.setOnClickListener(FeedbackClickListener(actionRows, index, responseButtons, this, 0))
        }

        // The no buttons pass 1 as the last argument. For example, faq4FeedbackNo sits at index 3
        // and gets FeedbackClickListener(actionRows, 3, responseButtons, this, 1).
        noButtons.forEachIndexed { index, feedbackButton ->
            feedbackButton.setOnClickListener(FeedbackClickListener(actionRows, index, responseButtons, this, 1))
        }

        // The three action views share one listener class, and the codes 0, 1 and 2 are the only
        // thing that sets their handlers apart.
        binding.faqContactUs.setOnClickListener(FaqActionClickListener(this, 0))
        binding.faqSendReport.setOnClickListener(FaqActionClickListener(this, 1))
        binding.faqPrivacyPolicy.setOnClickListener(FaqActionClickListener(this, 2))
    }

    companion object {
        @JvmField
        val DEFAULT_INDEX = 0

        @JvmStatic
        fun sendFeedback(questionId: String, helpful: String) {
            // Both values are stored as strings unchanged. For example, sendFeedback("q3", "yes")
            // yields a bundle with question_id = "q3" and helpful = "yes".
            val eventParams = Bundle().apply {
                putString("question_id", questionId)
                putString("helpful", helpful)
            }
            // The analytics singleton must exist before this is called. Otherwise the call throws
            // IllegalStateException and no event is logged.
            val analytics = ThermometerAppAnalytics.instance
                ?: throw IllegalStateException("ThermometerAppAnalytics not initialized")
            // Logs under the fixed event name "faq_feedback", so every question's feedback lands
            // in one event and is told apart only by the bundle parameters.
            analytics.firebaseAnalytics.logEvent("faq_feedback", eventParams)
        }
    }
}
