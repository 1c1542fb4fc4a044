/*
 * Robolectric tests of FeedbackActivity covering tag chips, the minimum-length rule for the text,
 * photo picking through the photo-picker intent, the photo list with its trailing add tile, and
 * the email intent sent on submit. Picker and mail results are answered by hand through the
 * shadow's receiveResult, so no other app runs.
 */
package com.brirodex.roomtemp.review

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.brirodex.roomtemp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    /**
     * Any parseable Uri works as a photo; pointing at a bundled drawable keeps each one distinct.
     */
    private fun photo(id: Int): Uri = Uri.parse("android.resource://com.brirodex.roomtemp/$id")

    private fun pick(activity: FeedbackActivity, uri: Uri) {
        // Takes the most recent launch-for-result, so pick must directly follow the click that
        // opens the picker.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals("android.provider.action.PICK_IMAGES", request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    @Test
    fun tagsTextAndPhotosAreSentByEmail() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        activity.findViewById<CompoundButton>(R.id.tag_not_working)!!.performClick()
        activity.findViewById<CompoundButton>(R.id.tag_suggestion)!!.performClick()
        activity.feedbackEditText.setText("abcd")
        // "abcd" is 4 characters, one short of the 5 the second test's toast asks for, so send
        // stays disabled; the 8 characters of "Too warm" enable it.
        assertFalse(activity.sendButton.isEnabled)
        activity.feedbackEditText.setText("Too warm")
        assertTrue(activity.sendButton.isEnabled)

        val first = photo(R.drawable.zeroone)
        val second = photo(R.drawable.zerotwo)
        activity.imageView.performClick()
        pick(activity, first)
        val list = activity.recyclerView
        // The last child is the add tile; with one photo the list holds that photo plus the tile.
        list.getChildAt(list.childCount - 1).findViewById<View>(R.id.imageViewAdd)!!.performClick()
        pick(activity, second)
        assertEquals(View.VISIBLE, list.visibility)
        // Two photos plus the add tile make 3 children.
        assertEquals(3, list.childCount)
        list.getChildAt(0).findViewById<View>(R.id.imageView)!!.performClick()
        // Tapping the first photo removes it, leaving the second photo and the tile.
        assertEquals(2, list.childCount)

        activity.sendButton.performClick()
        val mail = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_SEND, mail.intent.action)
        val text = mail.intent.getStringExtra(Intent.EXTRA_TEXT)!!
        // The message text is passed as the assertion message, so a failure shows what was built.
        assertTrue(text, text.startsWith("Tags: Not Working, Suggestion"))
        assertTrue(text.endsWith("Too warm"))
        // Only the remaining photo, second, is attached, so the removal reached the mail.
        assertEquals(second, mail.intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        // An OK result with no data is what produces the thanks toast.
        shadowOf(activity).receiveResult(mail.intent, Activity.RESULT_OK, null)
        assertEquals("Thanks for submitting the feedback", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shortTextAloneIsNotSentAndRemovingTheLastPhotoDisablesSend() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        activity.feedbackEditText.setText("abc")
        // Clicking send with 3 characters and no photo shows the length toast and starts nothing.
        activity.sendButton.performClick()
        assertEquals("please add at least 5 characters!", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(activity).nextStartedActivityForResult)

        activity.imageView.performClick()
        pick(activity, photo(R.drawable.zeroone))
        // One photo enables send even though the text is still only 3 characters.
        assertTrue(activity.sendButton.isEnabled)
        (activity.recyclerView.getChildAt(0) as ViewGroup).findViewById<View>(R.id.imageView)!!.performClick()
        // Removing the only photo disables send again, hides the list and brings back the single
        // imageView.
        assertFalse(activity.sendButton.isEnabled)
        assertEquals(View.GONE, activity.recyclerView.visibility)
        assertEquals(View.VISIBLE, activity.imageView.visibility)
    }
}
