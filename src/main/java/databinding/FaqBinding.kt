package databinding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatButton

/**
 * Views of the FAQ screen (layout faq), found by FaqActivity.
 */
class FaqBinding(
    val root: RelativeLayout,
    val faq1AnswerSection: LinearLayout,
    val faq2AnswerSection: LinearLayout,
    val faq3AnswerSection: LinearLayout,
    val faq4AnswerSection: LinearLayout,
    val faq5AnswerSection: LinearLayout,
    val faq6AnswerSection: LinearLayout,
    val faq7AnswerSection: LinearLayout,
    val faqContactUs: ImageView,
    val faq1StatusExpand: ImageView,
    val faq1ActionExpand: ImageView,
    val faq2StatusExpand: ImageView,
    val faq2ActionExpand: ImageView,
    val faq3StatusExpand: ImageView,
    val faq3ActionExpand: ImageView,
    val faq4StatusExpand: ImageView,
    val faq1StatusLayout: LinearLayout,
    val faq1ActionLayout: LinearLayout,
    val faq2StatusLayout: LinearLayout,
    val faq2ActionLayout: LinearLayout,
    val faq3StatusLayout: LinearLayout,
    val faq3ActionLayout: LinearLayout,
    val faq4StatusLayout: LinearLayout,
    val faqScrollView: ScrollView,
    val faq1ResponseButton: AppCompatButton,
    val faq2ResponseButton: AppCompatButton,
    val faq3ResponseButton: AppCompatButton,
    val faq4ResponseButton: AppCompatButton,
    val faq5ResponseButton: AppCompatButton,
    val faq6ResponseButton: AppCompatButton,
    val faq7ResponseButton: AppCompatButton,
    val faqSendReport: LinearLayout,
    val faqPrivacyPolicy: ImageView,
    val faq1ActionRow: LinearLayout,
    val faq2ActionRow: LinearLayout,
    val faq3ActionRow: LinearLayout,
    val faq4ActionRow: LinearLayout,
    val faq5ActionRow: LinearLayout,
    val faq6ActionRow: LinearLayout,
    val faq7ActionRow: LinearLayout,
    val faq1FeedbackNo: AppCompatButton,
    val faq2FeedbackNo: AppCompatButton,
    val faq3FeedbackNo: AppCompatButton,
    val faq4FeedbackNo: AppCompatButton,
    val faq5FeedbackNo: AppCompatButton,
    val faq6FeedbackNo: AppCompatButton,
    val faq7FeedbackNo: AppCompatButton,
    val faq1FeedbackYes: AppCompatButton,
    val faq2FeedbackYes: AppCompatButton,
    val faq3FeedbackYes: AppCompatButton,
    val faq4FeedbackYes: AppCompatButton,
    val faq5FeedbackYes: AppCompatButton,
    val faq6FeedbackYes: AppCompatButton,
    val faq7FeedbackYes: AppCompatButton
)
