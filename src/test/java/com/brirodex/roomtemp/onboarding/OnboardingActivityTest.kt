/*
 * Walks OnboardingActivity through its pages by clicking its buttons. Permission and activity
 * results are fed back through Robolectric shadows. Each test clears all settings first. launch()
 * builds whatever class the manifest's launcher intent names and casts it to OnboardingActivity,
 * so the tests also pin onboarding as the launcher entry. Page position is read from
 * binding.viewPager and step progress from binding.progressIndicator, which rises in steps of 25
 * and is hidden on the first and last pages. Stored settings are read back to check the launch
 * count, language, premium state and the onboarding-done flag.
 */
package com.brirodex.roomtemp.onboarding

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.util.AppSettings
import com.brirodex.roomtemp.MainActivity
import com.brirodex.roomtemp.R
import com.brirodex.roomtemp.location.ManualLocationActivity
import com.brirodex.roomtemp.premium.PremiumActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest {
    /**
     * A getter, so every access goes through AppSettings.getInstance() again.
     */
    private val prefs get() = AppSettings.getInstance().preferences

    @Before
    fun clearSettings() {
        prefs.edit().clear().commit()
    }

    private fun launch(): OnboardingActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<OnboardingActivity>
        return Robolectric.buildActivity(launcher, intent).setup().get()
    }

    /**
     * requireViewById throws when the id is absent, so a missing button fails at the click itself.
     */
    private fun OnboardingActivity.click(id: Int) = requireViewById<View>(id).performClick()

    @Test
    fun returningUserGoesStraightToMainAndLaunchIsCounted() {
        // The false onboarding flag marks a returning user. The launch count must go from 4 to 5
        // even though the activity forwards straight to MainActivity.
        prefs.edit().putBoolean("ONBOARDING_SCREEN_CODE_KEY", false).putInt("APP_LAUNCH_COUNT_CODE_KEY", 4).commit()
        val activity = launch()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        assertEquals(5, prefs.getInt("APP_LAUNCH_COUNT_CODE_KEY", 0))
    }

    @Test
    fun firstRunWalksThePagesToMain() {
        val activity = launch()
        val pager = activity.binding.viewPager
        val progress = activity.binding.progressIndicator
        // After the clear, the first launch counts as 1. The first page shows the location title
        // with the progress bar hidden.
        assertEquals(1, prefs.getInt("APP_LAUNCH_COUNT_CODE_KEY", 0))
        assertEquals(activity.getString(R.string.onboard_location_title), activity.requireViewById<TextView>(R.id.intro_title).text.toString())
        assertEquals(View.GONE, progress.visibility)

        // Fine location is granted before the primary button is clicked, and the pager must move
        // to page 1 with progress 25.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        activity.click(R.id.intro_primary_button)
        assertEquals(1, pager.currentItem)
        assertEquals(25, progress.progress)

        // read_button on this page must request POST_NOTIFICATIONS first. The grant is delivered
        // by calling onRequestPermissionsResult directly, and write_button then moves progress to
        // 50.
        activity.click(R.id.read_button)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0])
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        activity.click(R.id.write_button)
        assertEquals(50, progress.progress)
        activity.click(R.id.intro_primary_button)
        assertEquals(75, progress.progress)
        activity.click(R.id.page_button)
        assertEquals(100, progress.progress)

        // At 100 the page button opens PremiumActivity for a result. RESULT_OK with PREMIUM_USER
        // false still moves to page 5, hides the bar and leaves isPremium false.
        activity.click(R.id.page_button)
        val paywall = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(PremiumActivity::class.java.name, paywall.component!!.className)
        shadowOf(activity).receiveResult(paywall, Activity.RESULT_OK, Intent().putExtra("PREMIUM_USER", false))
        assertEquals(5, pager.currentItem)
        assertEquals(View.GONE, progress.visibility)
        assertFalse(AppSettings.getInstance().isPremium)

        val languages = activity.requireViewById<RadioGroup>(R.id.language_group)
        (languages.getChildAt(1) as RadioButton).performClick()
        assertEquals("de", prefs.getString("APP_LANGUAGE_CODE_KEY", null))
        activity.click(R.id.language_done)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertFalse(prefs.getBoolean("ONBOARDING_SCREEN_CODE_KEY", true))
    }

    @Test
    fun deniedLocationShowsThePermissionDialog() {
        val activity = launch()
        activity.click(R.id.intro_primary_button)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(100, request.requestCode)
        // The location request uses code 100 and is answered with two denials. The activity must
        // show PermissionDialogFragment and stay on page 0.
        activity.onRequestPermissionsResult(100, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("PermissionDialogFragment"))
        assertEquals(0, activity.binding.viewPager.currentItem)
    }

    @Test
    fun manualPlaceIsStoredAndACancelledPickStays() {
        val activity = launch()
        // On the first page, read_button must open ManualLocationActivity for a result. A
        // cancelled pick shows the cancelled toast and keeps page 0.
        activity.click(R.id.read_button)
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(ManualLocationActivity::class.java.name, picker.component!!.className)
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null)
        assertEquals(activity.getString(R.string.cancelled), ShadowToast.getTextOfLatestToast())
        assertEquals(0, activity.binding.viewPager.currentItem)

        activity.click(R.id.read_button)
        val result = Intent().putExtra("saved_location_lat", 48.2).putExtra("saved_location_lng", 16.37)
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, result)
        // idleFor moves the looper clock 600 ms ahead, so work the activity posted with a delay
        // runs before the page and the stored latitude 48.2 are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(1, activity.binding.viewPager.currentItem)
        assertTrue(prefs.getString("MANUAL_LOCATION_LATLONG_CODE_KEY", "")!!.contains("48.2"))
    }

    @Test
    fun paywallClosedOtherwiseThanOkStaysAndPremiumUserSkipsIt() {
        val activity = launch()
        // goToPage(4) jumps straight to the paywall page without the earlier steps.
        activity.goToPage(4)
        activity.click(R.id.page_button)
        val paywall = shadowOf(activity).nextStartedActivityForResult.intent
        // Any result other than RESULT_OK must leave the pager on page 4.
        shadowOf(activity).receiveResult(paywall, Activity.RESULT_CANCELED, null)
        assertEquals(4, activity.binding.viewPager.currentItem)

        // With isPremium set, the page button must start nothing for a result and move straight to
        // page 5.
        activity.isPremium = true
        activity.click(R.id.page_button)
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        assertEquals(5, activity.binding.viewPager.currentItem)
    }
}
