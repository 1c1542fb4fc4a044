/*
 * Checks the widget settings screen through a shadowed AppWidgetManager that accepts every pin
 * request and records it. The basic widget pins at once. The hourly and daily widgets first open
 * the premium screen, and pin only after premium has been granted.
 */
package app.widget2

import android.app.Activity
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.task.ProtocolUtil
import app.util.AppSettings
import com.brirodex.roomtemp.R
import com.brirodex.roomtemp.navigation.NavigationActivity
import com.brirodex.roomtemp.premium.PremiumActivity
import com.brirodex.roomtemp.widgets.BasicAppWidget
import com.brirodex.roomtemp.widgets.ForecastWidgetDaily
import com.brirodex.roomtemp.widgets.ForecastWidgetHourly
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WidgetSettingsFragmentTest.PinningLauncher::class])
class WidgetSettingsFragmentTest {

    /** A launcher that accepts pin requests and notes which widget each asked for. */
    @Implements(AppWidgetManager::class)
    class PinningLauncher : ShadowAppWidgetManager() {
        /**
         * The list lives in the companion, so it is shared across shadow instances and must be
         * cleared before each test.
         */
        companion object {
            val pinned = mutableListOf<String>()
        }

        @Implementation
        override fun isRequestPinAppWidgetSupported() = true

        @Implementation
        override fun requestPinAppWidget(provider: ComponentName, extras: Bundle?, successCallback: PendingIntent?): Boolean {
            // Records the widget provider's class name, so the test can check which widgets were
            // pinned and in what order.
            pinned += provider.className
            return true
        }
    }

    @Before
    fun notPremium() {
        AppSettings.getInstance().preferences.edit().clear().commit()
        // Clears the records of earlier tests, so the size and order checks start from nothing.
        PinningLauncher.pinned.clear()
    }

    @Test
    fun widgetsRowPinsBasicWidgetAndGatesPremiumWidgets() {
        val intent = ProtocolUtil.createIntent(RuntimeEnvironment.getApplication(), "widget")
        val activity = Robolectric.buildActivity(NavigationActivity::class.java, intent).setup().get()
        val screen = activity.supportFragmentManager.findFragmentById(R.id.navigation_container)!!.requireView()

        // The add-widget row pins the basic widget without any premium check.
        screen.findViewById<View>(R.id.add_widget_layout)!!.performClick()
        assertEquals(listOf(BasicAppWidget::class.java.name), PinningLauncher.pinned)

        screen.findViewById<View>(R.id.hourly_button)!!.performClick()
        val premiumRequest = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PremiumActivity::class.java.name, premiumRequest.intent.component!!.className)
        // The hourly tap without premium added no pin.
        assertEquals(1, PinningLauncher.pinned.size)

        // The premium screen reports a purchase: it stored premium and returns PREMIUM_USER.
        AppSettings.getInstance().setPremium(true)
        shadowOf(activity).receiveResult(
            premiumRequest.intent, Activity.RESULT_OK, Intent().putExtra("PREMIUM_USER", true)
        )
        // With premium stored and the result delivered, hourly and then daily pin in the order
        // they were tapped.
        screen.findViewById<View>(R.id.hourly_button)!!.performClick()
        screen.findViewById<View>(R.id.daily_button)!!.performClick()
        assertEquals(
            listOf(BasicAppWidget::class.java.name, ForecastWidgetHourly::class.java.name, ForecastWidgetDaily::class.java.name),
            PinningLauncher.pinned
        )
    }
}
