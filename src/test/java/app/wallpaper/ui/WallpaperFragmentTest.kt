/*
 * Covers the wallpaper screen. It checks loading the list from a stub server, gating a pick behind
 * premium, applying the picked wallpaper once premium is granted, and showing it on the main
 * screen. It also checks empty answers and a cached list.
 */
package app.wallpaper.ui

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import apiserver.ApiServer
import app.location.PredictionAdapter
import app.task.ProtocolUtil
import app.util.AppSettings
import com.brirodex.roomtemp.MainActivity
import com.brirodex.roomtemp.R
import com.brirodex.roomtemp.navigation.NavigationActivity
import com.brirodex.roomtemp.premium.PremiumActivity
import com.brirodex.roomtemp.utils.ForecastUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WallpaperFragmentTest {

    /**
     * Clearing every preference gives each test a user without premium, with no cached list and no
     * base URL.
     */
    @Before
    fun notPremium() {
        AppSettings.getInstance().preferences.edit().clear().commit()
    }

    /**
     * Opens the navigation activity through the "wallpaper" protocol intent and returns the
     * fragment placed in its container.
     */
    private fun open(): Pair<NavigationActivity, WallpaperFragment> {
        val intent = ProtocolUtil.createIntent(RuntimeEnvironment.getApplication(), "wallpaper")
        val activity = Robolectric.buildActivity(NavigationActivity::class.java, intent).setup().get()
        return activity to activity.supportFragmentManager.findFragmentById(R.id.navigation_container) as WallpaperFragment
    }

    /**
     * Runs the main looper every 20 ms for up to 10 seconds until check passes, so background
     * network results can be posted. If the time runs out, it returns without failing and leaves
     * that to the next assertion.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun listsStandInWallpapersAndAppliesOneOncePremium() {
        // Port 0 lets the stub server pick any free port. It serves the files under stubs/apidata.
        val server = ApiServer.start(File("stubs/apidata"), 0)
        try {
            // The base URL must be stored before the screen opens, so the fragment fetches from
            // the stub.
            AppSettings.getInstance().preferences.edit().putString("API_BASE_URL", server.baseUrl()).commit()
            val (activity, fragment) = open()
            waitFor { fragment.binding.wallpaperList.adapter != null }

            val adapter = fragment.binding.wallpaperList.adapter as PredictionAdapter
            // The stub answer holds four wallpapers.
            assertEquals(4, adapter.itemCount)

            // A non-premium user's choice opens the premium screen instead of applying.
            @Suppress("UNCHECKED_CAST")
            (adapter.handler as (Any?) -> Unit).invoke(adapter.items[0])
            val premiumRequest = shadowOf(activity).nextStartedActivityForResult
            assertEquals(PremiumActivity::class.java.name, premiumRequest.intent.component!!.className)
            // Nothing is applied yet, so the stored image code is still empty.
            assertEquals("", AppSettings.getInstance().preferences.getString("IMAGE_CODE_KEY", ""))

            // Returning PREMIUM_USER true resumes the pending choice and stores that item's HD
            // URL.
            shadowOf(activity).receiveResult(
                premiumRequest.intent, Activity.RESULT_OK, Intent().putExtra("PREMIUM_USER", true)
            )
            assertEquals(
                "https://images.service.example/images/aurora_hd.png",
                AppSettings.getInstance().preferences.getString("IMAGE_CODE_KEY", "")
            )
            // After a restart the main screen shows the applied picture behind its cards.
            ForecastUtils.selectedWallpaper = ""
            // One second of looper time lets the screen start the main activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val home = shadowOf(activity).nextStartedActivity
            assertEquals(MainActivity::class.java.name, home.component!!.className)
            // The main screen is built from the intent the wallpaper screen started.
            val main = Robolectric.buildActivity(MainActivity::class.java, home).setup().get()
            waitFor { main.binding.wallpaperImage.drawable != null }
            assertTrue(main.binding.wallpaperImage.drawable is BitmapDrawable)
            // The main screen reads the stored image code back into selectedWallpaper.
            assertEquals("https://images.service.example/images/aurora_hd.png", ForecastUtils.selectedWallpaper)
        } finally {
            server.stop()
        }
    }

    @Test
    fun emptyAnswerLeavesTheListEmptyAndUncached() {
        // No stub server runs here. The base URL only makes sure nothing real is fetched while the
        // callbacks are driven by hand.
        AppSettings.getInstance().preferences.edit().putString("API_BASE_URL", "http://127.0.0.1:9").commit()
        val (_, fragment) = open()
        // An empty body and the literal text null are both handled without an adapter or a cache
        // entry being created.
        WallpaperCallbacks(fragment).onResponse("")
        WallpaperCallbacks(fragment).onResponse("null")
        assertNull(fragment.binding.wallpaperList.adapter)
        assertFalse(AppSettings.getInstance().preferences.contains("WALLPAPER_CODE_KEY"))
    }

    @Test
    fun cachedListShowsWithoutFetching() {
        // A cached JSON list with one entry under WALLPAPER_CODE_KEY is shown right away, without
        // any fetch.
        AppSettings.getInstance().preferences.edit()
            .putString("API_BASE_URL", "http://127.0.0.1:9")
            .putString("WALLPAPER_CODE_KEY", "[{\"wallpaperSd\":\"https://x/a_sd.png\",\"wallpaperHd\":\"https://x/a_hd.png\"}]")
            .commit()
        val (_, fragment) = open()
        assertEquals(1, fragment.binding.wallpaperList.adapter!!.itemCount)
    }
}
