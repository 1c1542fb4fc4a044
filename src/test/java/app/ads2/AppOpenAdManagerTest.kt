/*
 * Checks when the app-open ad manager asks for an ad. The main screen coming back to the
 * foreground triggers a request. With onboarding in front, no request is made.
 */
package app.ads2

import android.os.Looper
import com.brirodex.roomtemp.MainActivity
import com.brirodex.roomtemp.RoomThermometerApp
import com.brirodex.roomtemp.onboarding.OnboardingActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppOpenAdManagerTest {
    /**
     * Runs with the test environment's ads, which return no ad, so the load ends empty.
     */
    @Test
    fun returningToTheMainScreenRequestsAnAppOpenAdThatFillsNothing() {
        val manager = (RuntimeEnvironment.getApplication() as RoomThermometerApp).appOpenAdManager
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // After the main screen's first setup, the initial launch sequence is already over.
        assertFalse(manager.isInitialLaunchSequence)
        // Pausing and stopping, then starting and resuming, simulates the app leaving the
        // foreground and coming back.
        main.pause().stop()
        main.start().resume()
        // The request went out and came back empty: nothing to show.
        assertTrue(manager.isLoadingAd)
        // Running the main looper lets the load callback finish and clear the loading flag.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(manager.isLoadingAd)
        assertNull(manager.appOpenAd)
        assertFalse(AppOpenAdManager.isShowingAd)
    }

    @Test
    fun onboardingInFrontNeverGetsAnAd() {
        val manager = (RuntimeEnvironment.getApplication() as RoomThermometerApp).appOpenAdManager
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup()
        onboarding.pause().stop()
        onboarding.start().resume()
        // The manager still tracks onboarding as the current activity, even though it makes no
        // request.
        assertSame(onboarding.get(), manager.currentActivity)
        // With onboarding in front, the initial launch sequence stays active, which is what
        // prevents the ad request.
        assertTrue(manager.isInitialLaunchSequence)
        assertFalse(manager.isLoadingAd)
        assertFalse(AppOpenAdManager.isShowingAd)
    }
}
