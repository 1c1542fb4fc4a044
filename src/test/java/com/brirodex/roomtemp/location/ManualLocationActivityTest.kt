/*
 * Checks ManualLocationActivity's place search, saved-place list, current-location save and entry
 * removal against a local ApiServer. open starts a server on the given data directory and stores
 * its URL. It then either removes the saved-place list or fills it with copies of a Berlin entry
 * renamed Place 0, Place 1 and so on. Finally it builds the activity with locate_extra_key set.
 * stored() decodes the same preference with Gson, so tests check what was persisted as well as
 * what is shown. waitFor drains the main looper until a condition holds, then asserts it.
 */
package com.brirodex.roomtemp.location

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import app.location.SavedLocation
import app.util.AppSettings
import com.brirodex.roomtemp.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ManualLocationActivityTest {

    private var server: ApiServer? = null
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every access goes through AppSettings.getInstance() again.
     */
    private val prefs get() = AppSettings.getInstance().preferences

    @After
    fun stopServer() {
        server?.stop()
    }

    private fun open(dataDir: File = File("stubs/apidata"), saved: Int = 0): ManualLocationActivity {
        server = ApiServer.start(dataDir, 0)
        val berlin = SavedLocation(52.52, 13.405, "Berlin", "Berlin", "Germany", "manual", 1.0, 0.0, 2.0, "old", false)
        // putString with null removes the key, so saved = 0 leaves no list at all. With saved = 3
        // the stored JSON holds Place 0, Place 1 and Place 2, all at 52.52, 13.405 with type
        // manual.
        prefs.edit().putString("API_BASE_URL", server!!.baseUrl())
            .putString("SAVED_LOCATIONS_CODE_KEY", if (saved == 0) null else Gson().toJson(List(saved) { berlin.copy(city = "Place $it") }))
            .commit()
        val intent = Intent(app, ManualLocationActivity::class.java).putExtra("locate_extra_key", true)
        return Robolectric.buildActivity(ManualLocationActivity::class.java, intent).setup().get()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /**
     * The !! fails at once if the layout has no savedLocationList.
     */
    private fun savedList(activity: Activity) = activity.findViewById<RecyclerView>(R.id.savedLocationList)!!

    private fun stored(): List<SavedLocation> =
        Gson().fromJson(prefs.getString("SAVED_LOCATIONS_CODE_KEY", null), object : TypeToken<List<SavedLocation>>() {}.type)

    /**
     * Sets the text and fires IME_ACTION_SEARCH, which runs the field's editor-action listener the
     * way the keyboard's search key would.
     */
    private fun search(activity: Activity, text: String) {
        val input = activity.findViewById<EditText>(R.id.searchInput)!!
        input.setText(text)
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    @Test
    fun searchPicksAPlaceSavesItAndReturnsIt() {
        val activity = open()
        search(activity, "Berl")
        val predictions = activity.findViewById<RecyclerView>(R.id.predictionList)!!
        // Predictions come back from the server asynchronously, so the test waits for the first
        // row before reading it.
        waitFor { predictions.childCount > 0 }
        val row = predictions.getChildAt(0)
        assertEquals("Berlin", row.findViewById<TextView>(R.id.tvLocationName)!!.text.toString())
        assertEquals("Berlin, Germany", row.findViewById<TextView>(R.id.tvLocationAddress)!!.text.toString())

        // Picking the row must add exactly one card, filled from the served weather ("broken
        // clouds", "3°"), and persist a single Berlin entry.
        row.performClick()
        waitFor { savedList(activity).childCount == 1 }
        val card = savedList(activity).getChildAt(0)
        assertEquals("Berlin", card.findViewById<TextView>(R.id.locationCity)!!.text.toString())
        assertEquals("broken clouds", card.findViewById<TextView>(R.id.weatherPhrase)!!.text.toString())
        assertEquals("3°", card.findViewById<TextView>(R.id.upperLowerTemp)!!.text.toString())
        assertEquals(listOf("Berlin"), stored().map { it.city })

        // Tapping the card must finish the activity with RESULT_OK and the place's coordinates,
        // city and country as extras. The 1e-9 delta is for comparing doubles.
        card.findViewById<View>(R.id.cardView)!!.performClick()
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertEquals(52.52, result.getDoubleExtra("saved_location_lat", 0.0), 1e-9)
        assertEquals(13.405, result.getDoubleExtra("saved_location_lng", 0.0), 1e-9)
        assertEquals("Berlin", result.getStringExtra("saved_location_city"))
        assertEquals("Germany", result.getStringExtra("saved_location_country"))
    }

    @Test
    fun currentLocationIsSavedFirstButNotPastTenPlaces() {
        // Both permissions are granted and a GPS fix near Sydney is simulated before any activity
        // is built, so the current-location card has a position to use.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = -33.87; longitude = 151.21; accuracy = 10f; time = System.currentTimeMillis()
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)

        // With ten places already saved, the click must only show the limit toast, and the stored
        // list stays at ten.
        val full = open(saved = 10)
        waitFor { savedList(full).childCount == 10 }
        full.findViewById<View>(R.id.currentLocationCard)!!.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "You could saved only 10 locations" }
        assertEquals(10, stored().size)
        // Stops the first server before open() starts a second one. The field then points at the
        // new server, which @After stops.
        server?.stop()

        val activity = open(saved = 2)
        waitFor { savedList(activity).childCount == 2 }
        activity.findViewById<View>(R.id.currentLocationCard)!!.performClick()
        waitFor { savedList(activity).childCount == 3 }
        // The GPS place goes first, ahead of the two manual ones. Its stored city is Sydney, while
        // its card reads "Current location".
        assertEquals(listOf("gps", "manual", "manual"), stored().map { it.locationType })
        assertEquals("Sydney", stored().first().city)
        assertEquals("Current location", savedList(activity).getChildAt(0).findViewById<TextView>(R.id.locationCity)!!.text.toString())
    }

    @Test
    fun editModeRemovesTheEntry() {
        val activity = open(saved = 3)
        waitFor { savedList(activity).childCount == 3 }
        val remove = { i: Int -> savedList(activity).getChildAt(i).findViewById<View>(R.id.closeBtn)!! }
        // Remove buttons stay hidden until ivEdit turns edit mode on.
        assertEquals(View.GONE, remove(1).visibility)

        activity.findViewById<View>(R.id.ivEdit)!!.performClick()
        assertEquals(View.VISIBLE, remove(1).visibility)
        remove(1).performClick()
        waitFor { savedList(activity).childCount == 2 }
        // Removing index 1 from Place 0, 1, 2 leaves Place 0 and Place 2 in their order.
        assertEquals(listOf("Place 0", "Place 2"), stored().map { it.city })
    }

    @Test
    fun searchErrorStopsTheSpinnerAndSaysSo() {
        // The temporary directory holds only weather.json, so a places search has no file to be
        // served from, and the test expects the error path.
        val noPlaces = Files.createTempDirectory("noplaces").toFile()
        File("stubs/apidata/weather.json").copyTo(File(noPlaces, "weather.json"))
        val activity = open(dataDir = noPlaces)
        search(activity, "Berl")
        waitFor { ShadowToast.getTextOfLatestToast() == "Error in places api" }
        // After the error, the spinner must be hidden and no predictions shown.
        assertEquals(View.GONE, activity.findViewById<ProgressBar>(R.id.progressIndicator)!!.visibility)
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.predictionList)!!.childCount)
    }
}
