/*
 * Drives FaqActivity's views with performClick and checks the results straight away, with no
 * network and no looper draining. The @Before step calls ThermometerAppAnalytics.init only while
 * its instance is null, so init is not repeated once the singleton is set. The tests cover the
 * accordion of seven questions and feedback logging seen through ShadowLog. They also cover the
 * contact and privacy intents and the report flow from the FaqFragment sheet to the
 * SupportFragment sheet.
 */
package com.brirodex.roomtemp.faq

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.analytics.ThermometerAppAnalytics
import com.brirodex.roomtemp.R
import com.google.android.material.chip.Chip
import faq.FaqFragment
import faq.SupportFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class FaqActivityTest {
    @Before
    fun analytics() {
        if (ThermometerAppAnalytics.instance == null) {
            ThermometerAppAnalytics.init(RuntimeEnvironment.getApplication())
        }
    }

    private fun launch() = Robolectric.buildActivity(FaqActivity::class.java).setup().get()

    @Test
    fun questionsOpenOneAnswerAtATimeAndHelpfulAnswersAreLogged() {
        val activity = launch()
        val b = activity.binding
        val questions = listOf(R.id.faq1_question, R.id.faq2_question, R.id.faq3_question, R.id.faq4_question,
            R.id.faq5_question, R.id.faq6_question, R.id.faq7_question)
        // The !! fails at once if any of the seven ids is missing from the layout. The count
        // requires every question to have text.
        assertEquals(7, questions.count { activity.findViewById<TextView>(it)!!.text.isNotEmpty() })

        // The test pins that the faq2 status row opens faq3AnswerSection. Opening faq1 afterwards
        // closes it, so only one answer is open at a time.
        b.faq2StatusLayout.performClick()
        assertEquals(View.VISIBLE, b.faq3AnswerSection.visibility)
        b.faq1StatusLayout.performClick()
        assertEquals(View.VISIBLE, b.faq1AnswerSection.visibility)
        assertEquals(View.GONE, b.faq3AnswerSection.visibility)

        // Clearing the log first means a faq_feedback entry can only come from the Yes click.
        ShadowLog.clear()
        b.faq1FeedbackYes.performClick()
        assertEquals(View.GONE, b.faq1ActionRow.visibility)
        assertEquals(View.VISIBLE, b.faq1ResponseButton.visibility)
        assertTrue(ShadowLog.getLogs().any { it.msg.contains("faq_feedback") })
    }

    @Test
    fun contactAndPrivacyStartTheirIntents() {
        val activity = launch()
        activity.binding.faqContactUs.performClick()
        // nextStartedActivity removes the intent from the shadow's queue, so the later call sees
        // only the privacy intent.
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        activity.binding.faqPrivacyPolicy.performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun reportLeadsFromSuggestionToSupportDialog() {
        val activity = launch()
        activity.binding.faqSendReport.performClick()
        val suggestion = activity.supportFragmentManager.findFragmentByTag("FaqFragment") as FaqFragment
        // The submit button stays hidden until a chip is chosen.
        val submit = suggestion.binding!!.submitButton
        assertEquals(View.GONE, submit.visibility)
        suggestion.binding!!.root.findViewById<Chip>(R.id.faq_chip_1)!!.performClick()
        assertEquals(View.VISIBLE, submit.visibility)
        submit.performClick()
        // After submit, the support sheet is found under its tag and the suggestion fragment's tag
        // is gone. The cast to SupportFragment? fails if the tag holds another type.
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("SupportBottomSheetFragment") as SupportFragment?)
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("FaqFragment"))
    }
}
