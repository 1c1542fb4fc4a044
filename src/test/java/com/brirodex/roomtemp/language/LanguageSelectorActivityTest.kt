/*
 * Checks LanguageSelectorActivity's choice and exit, plus what SelectorFunction returns for a
 * coroutine dispatcher. The first test clears all stored settings so no value from an earlier test
 * is read back. It clicks the radio button labelled Français, reads the stored codes back from
 * AppSettings, then clicks done. MainActivity must start and this activity must finish.
 */
package com.brirodex.roomtemp.language

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import app.seq.SelectorFunction
import app.util.AppSettings
import com.brirodex.roomtemp.MainActivity
import com.brirodex.roomtemp.R
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LanguageSelectorActivityTest {
    @Test
    fun choosingALanguageStoresItAndDoneReturnsToMain() {
        AppSettings.getInstance().preferences.edit().clear().commit()
        val activity = Robolectric.buildActivity(LanguageSelectorActivity::class.java).setup().get()
        val group = activity.requireViewById<RadioGroup>(R.id.language_group)
        // Finds the button by its label instead of its position, so reordering the list does not
        // break the test. first() throws if no child reads "Français".
        val french = (0 until group.childCount).map { group.getChildAt(it) as RadioButton }.first { it.text == "Français" }
        french.performClick()
        // One click stores both the language code "fr" and the country code "FR".
        assertEquals("fr", AppSettings.getInstance().languageCode)
        assertEquals("FR", AppSettings.getInstance().preferences.getString("COUNTRY_CODE_KEY", null))

        activity.requireViewById<View>(R.id.language_done).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun dispatcherSelectorsGiveTheElementOnlyAsTheirOwnType() {
        val dispatcher = Dispatchers.Unconfined
        // assertSame checks identity, so index 2 must return the very Unconfined instance it was
        // given, while index 3 must return null for it.
        assertSame(dispatcher, SelectorFunction(2).invoke(dispatcher))
        assertNull(SelectorFunction(3).invoke(dispatcher))
    }
}
