/*
 * Lets the user choose weather locations by searching for a place, picking from a saved list, or
 * taking the device's current GPS position, and saves them through LocationStore. onCreate binds
 * the views and wires listeners and observers through small handler objects chosen by an index. It
 * then starts runLocationFetch. The GPS path runs in order: onResume or onRequestPermissionsResult
 * checks permission, checkLocationSettings2 builds locationRequest and checks device settings, and
 * requestCurrentLocation registers locationCallback. stopLocationUpdates unregisters that callback
 * and runs before searching, before saving and on destroy. Searches, saves and feature updates run
 * as coroutines in lifecycleScope, while writes to the saved list run in the ViewModel's scope.
 */
package com.brirodex.roomtemp.location

import T2.r_2
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.ui.ConstantTask
import app.ui.LocationResultCallback
import com.brirodex.roomtemp.databinding.ActivityManualLocationBinding
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.TaskExecutors
import com.brirodex.roomtemp.R
import com.brirodex.roomtemp.RoomThermometerApp
import com.brirodex.roomtemp.model.Feature
import com.brirodex.roomtemp.utils.AppUtils
import dialogs.PermissionDialogFragment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import base.BaseActivity
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import app.edgetoedge.EdgeToEdgeHelper
import java.util.Locale
import kotlinx.coroutines.launch
import locationui.FeatureUpdateTask
import app.location.LocationStore
import app.location.ManualLocationFactory
import app.location.ManualLocationClickListener
import app.location.ManualLocationHandler
import app.location.PermissionAndSettingsHandler
import app.location.PredictionAdapter
import app.location.SaveLocationTask
import app.location.SavedLocation
import app.location.SavedLocationAdapter
import app.location.SearchActionListener
import app.location.SearchLocationTask
import app.location.addLocationCoroutine
import app.location.insertLocationCoroutine
import app.location.runLocationFetch
import app.util.AppSettings
import app.feedback.SearchTextWatcher

class ManualLocationActivity : BaseActivity() {

    companion object {
        /**
         * Passed as the flags argument of hideSoftInputFromWindow, where 0 requests no special
         * hiding behaviour.
         */
        const val NO_FLAGS = 0

        /**
         * Uses Locale.US so the decimal separator is always a period, whatever the device locale.
         * For example, 3.14159f gives "3.14" and 2f gives "2.00".
         */
        @JvmStatic
        fun formatDecimal(value: Float): String {
            return String.format(Locale.US, "%.2f", value)
        }
    }

    /**
     * Assigned only in onCreate, so every method that touches views must run after onCreate.
     */
    lateinit var binding: ActivityManualLocationBinding

    /**
     * searchByQuery and saveCurrentLocation do not read this field. They declare a local language
     * taken from the geocoding_language string resource.
     */
    lateinit var language: String

    /**
     * Keeps only the callback from the latest requestCurrentLocation call, because
     * stopLocationUpdates can unregister only the callback stored here. It is not set back to null
     * after removal.
     */
    var locationCallback: LocationResultCallback? = null

    var locationActive = false

    /**
     * When true, the next onResume runs the permission check once and then clears the flag.
     */
    var shouldCheckPermission = false

    /**
     * Built on first access through ManualLocationFactory with index 0. The same factory type with
     * indices 1 and 2 builds isCardExpanded and searchAdapter.
     */
    val viewModel: LocationStore by lazy(ManualLocationFactory(this, 0)) as Lazy<LocationStore>

    lateinit var fusedLocationClient: FusedLocationProviderClient

    lateinit var adapter: PredictionAdapter

    /**
     * Computed on first read in resetUi and then kept for the life of the activity.
     */
    val isCardExpanded = lazy(ManualLocationFactory(this, 1)) as Lazy<Boolean>

    lateinit var settingsClient: SettingsClient

    /**
     * Bound to the main looper, so runnables posted to it run on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())

    var timeoutTask: Runnable = ConstantTask(2)

    val searchAdapter = lazy(ManualLocationFactory(this, 2)) as Lazy<SavedLocationAdapter>

    val viewModelFactory = lazy { defaultViewModelProviderFactory }

    /**
     * Set only in checkLocationSettings2. requestCurrentLocation reads it, so calling
     * requestCurrentLocation first throws UninitializedPropertyAccessException.
     */
    lateinit var locationRequest: LocationRequest

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity reaches STARTED. The result goes to PermissionAndSettingsHandler.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), PermissionAndSettingsHandler(this))

    override fun attachBaseContext(newBase: Context) {
        // Every resource this activity loads, including the inflated layout, comes from the
        // context returned by AppUtils.wrapLocale.
        super.attachBaseContext(AppUtils.wrapLocale(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppUtils.applyThemeMode()
        super.onCreate(savedInstanceState)
        EdgeToEdgeHelper.enableEdgeToEdge(this)
        // Inflated with no parent. The view is attached later by setContentView.
        val view = layoutInflater.inflate(R.layout.activity_manual_location, null, false)
        // Each required view is looked up in turn; missingId holds the one being checked
        var missingId = R.id.predictionList
        // Returns null at the first missing view, and the elvis below throws with that view's
        // resource name. For example, if tvDone is absent, missingId still holds R.id.tvDone.
        // Views whose result is discarded are still checked to exist.
        val bound = run bind@{
            val predictionList = ViewBindings.findChildViewById(view, missingId) as RecyclerView? ?: return@bind null
            missingId = R.id.top_bar_icon
            val closeButton = ViewBindings.findChildViewById(view, missingId) as ImageView? ?: return@bind null
            missingId = R.id.tvCurrentLocation
            ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@bind null
            missingId = R.id.tvDone
            val saveButton = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@bind null
            missingId = R.id.ivEdit
            val autoLocationButton = ViewBindings.findChildViewById(view, missingId) as ImageView? ?: return@bind null
            missingId = R.id.featureProgress
            val featureProgress = ViewBindings.findChildViewById(view, missingId) as ProgressBar? ?: return@bind null
            missingId = R.id.locationDivider
            val divider = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind null
            missingId = R.id.currentLocationCard
            val locationCard = ViewBindings.findChildViewById(view, missingId) as CardView? ?: return@bind null
            missingId = R.id.tvCurrentLocationHint
            ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@bind null
            missingId = R.id.currentLocationLayout
            ViewBindings.findChildViewById(view, missingId) as LinearLayout? ?: return@bind null
            missingId = R.id.savedLocationList
            val savedList = ViewBindings.findChildViewById(view, missingId) as RecyclerView? ?: return@bind null
            // The root is passed twice to the binding constructor.
            val layout = view as ConstraintLayout
            missingId = R.id.ivCurrentLocation
            ViewBindings.findChildViewById(view, missingId) as ImageView? ?: return@bind null
            missingId = R.id.progressIndicator
            val progressBar = ViewBindings.findChildViewById(view, missingId) as ProgressBar? ?: return@bind null
            missingId = R.id.searchInput
            val searchInput = ViewBindings.findChildViewById(view, missingId) as EditText? ?: return@bind null
            missingId = R.id.title
            ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@bind null
            ActivityManualLocationBinding(
                layout, predictionList, closeButton, saveButton, autoLocationButton, featureProgress,
                divider, locationCard, savedList, layout, progressBar, searchInput
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
        binding = bound
        setContentView(view)
        EdgeToEdgeHelper.applyInsetsPadding(binding.i as ConstraintLayout)
        // These three bare expressions run only for their side effects. Reading viewModel forces
        // the lazy store to be created here, and the other two results are discarded.
        viewModel
        RoomThermometerApp.instance
        AppSettings.getInstance().preferences
        language = AppSettings.getInstance().getLanguageCode()
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        settingsClient = LocationServices.getSettingsClient(this)
        adapter = PredictionAdapter(ManualLocationHandler(this, 0))
        (binding.a as RecyclerView).adapter = adapter
        (binding.k as EditText).addTextChangedListener(SearchTextWatcher(this, 1))
        (binding.d as ImageView).setOnClickListener(ManualLocationClickListener(this, 0))
        (binding.c as TextView).setOnClickListener(ManualLocationClickListener(this, 1))

        (binding.g as CardView).setOnClickListener(ManualLocationClickListener(this, 2))
        (binding.b as ImageView).setOnClickListener(ManualLocationClickListener(this, 3))
        (binding.k as EditText).setOnEditorActionListener(SearchActionListener(this))
        (binding.h as RecyclerView).adapter = searchAdapter.value

        // Observing with this activity as the lifecycle owner means LiveData delivers only while
        // the activity is active and removes the observer on destroy.
        viewModel.savedLocations.observe(this, ManualLocationHandler(this, 1))
        // Launched in lifecycleScope, so the fetch is cancelled when the activity is destroyed.
        lifecycleScope.launch { runLocationFetch() }
    }

    /**
     * Only a success listener is attached, so a failed request produces no callback here. The
     * fused last location can also arrive as null.
     */
    fun requestLocationAvailability() {
        // Read call against the fused location API, answered on the main thread
        val task = fusedLocationClient.lastLocation
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, ManualLocationHandler(this, 5))
    }

    /**
     * Hides the keyboard, shows progress, disables the search input and hides both lists and the
     * card before GPS updates start.
     */
    fun requestCurrentLocation() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        if (currentFocus != null) {
            imm.hideSoftInputFromWindow(currentFocus!!.windowToken, NO_FLAGS)
        }
        (binding.j as ProgressBar).visibility = 0
        (binding.k as EditText).isEnabled = false
        (binding.h as RecyclerView).visibility = 8
        (binding.a as RecyclerView).visibility = 8
        hideCard()
        // A new callback replaces the stored reference. A callback from an earlier call stays
        // registered unless stopLocationUpdates ran in between.
        val callback = LocationResultCallback(this, 1)
        locationCallback = callback
        // Passing a null looper makes the client deliver callbacks on the calling thread's looper,
        // which is the main thread here.
        fusedLocationClient.requestLocationUpdates(locationRequest, callback, null)
    }

    fun checkLocationSettings2() {
        r_2.a("intervalMillis must be greater than or equal to 0", 200L >= 0L)
        // Priority 100 is high accuracy; 200 ms interval, 100 ms minimum update interval
        locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 200L)
            .setMinUpdateIntervalMillis(100L)
            .setWaitForAccurateLocation(true)
            .build()

        // The settings check is made against the same request that requestCurrentLocation later
        // uses.
        val requests = ArrayList<LocationRequest>()
        requests.add(locationRequest)
        val settingsRequest = LocationSettingsRequest.Builder().addAllLocationRequests(requests).build()
        val task = settingsClient.checkLocationSettings(settingsRequest)
        // Both outcomes are delivered on the main thread, so the handlers may touch views. Success
        // goes to ManualLocationHandler index 4, and failure goes to PermissionAndSettingsHandler.
        val mainExecutor = TaskExecutors.MAIN_THREAD
        task.addOnSuccessListener(mainExecutor, ManualLocationHandler(this, 4))
        task.addOnFailureListener(mainExecutor, PermissionAndSettingsHandler(this))
    }

    fun hideProgress() {
        (binding.j as ProgressBar).visibility = 8
    }

    /**
     * Does nothing when no callback has been stored yet.
     */
    fun stopLocationUpdates() {
        locationCallback?.let { callback ->
            fusedLocationClient.removeLocationUpdates(callback)
        }
    }

    /**
     * showSearchList and showSavedList set the same three views to opposite visibilities, where 0
     * is VISIBLE and 8 is GONE.
     */
    fun showSearchList() {
        (binding.a as RecyclerView).visibility = 0
        (binding.h as RecyclerView).visibility = 8
        (binding.d as ImageView).visibility = 8
    }

    fun showSavedList() {
        (binding.a as RecyclerView).visibility = 8
        (binding.h as RecyclerView).visibility = 0
        (binding.d as ImageView).visibility = 0
    }

    /**
     * Any running GPS updates stop before the search starts. The search coroutine is cancelled if
     * the activity is destroyed.
     */
    fun searchByQuery(query: String) {
        stopLocationUpdates()
        (binding.j as ProgressBar).visibility = 0
        val language = resources.getString(R.string.geocoding_language)
        lifecycleScope.launch(block = SearchLocationTask(query, language, this))
    }

    /**
     * Returns the screen to its idle state: both lists and the progress bar are hidden, input is
     * re-enabled, and the card follows isCardExpanded.
     */
    fun resetUi() {
        (binding.h as RecyclerView).visibility = 8
        (binding.a as RecyclerView).visibility = 8
        (binding.j as ProgressBar).visibility = 8
        (binding.k as EditText).isEnabled = true
        // isCardExpanded is the locate_extra_key extra the opener put.
        if (isCardExpanded.value) {
            showCard()
        } else {
            hideCard()
        }
    }

    fun saveCurrentLocation(location: Location) {
        // Runs before the limit check, so updates end even when the save is refused.
        stopLocationUpdates()
        val currentLocations = viewModel.savedLocations.value as List<*>?
        if (currentLocations != null) {
            // The limit applies only once the list has loaded. A null value lets the save go
            // ahead. With 9 saved the save proceeds, and with exactly 10 a toast shows and the
            // method returns.
            if (currentLocations.size == 10) {
                Toast.makeText(
                    this, "You could saved only 10 locations",
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
        }
        val language = resources.getString(R.string.geocoding_language)
        // Uses the geocoding_language resource string, not the language field.
        lifecycleScope.launch(block = SaveLocationTask(location, language, this))
    }

    fun showCard() {
        (binding.g as CardView).visibility = View.VISIBLE
    }

    fun hideCard() {
        (binding.g as CardView).visibility = View.GONE
    }

    /**
     * Shows the progress indicator and then runs FeatureUpdateTask in lifecycleScope with the
     * feature and its new state.
     */
    fun setFeatureEnabled(feature: Feature, isEnabled: Boolean) {
        (binding.e as ProgressBar).visibility = 0
        lifecycleScope.launch(block = FeatureUpdateTask(feature, this, isEnabled))
    }

    /**
     * Saves a place whose weather came in: the current location replaces the old one at the top,
     * any other place is added at the end. The list shows once the store has it.
     */
    fun onLocationWeatherLoaded(isGps: Boolean, weather: SavedLocation) {
        (binding.e as ProgressBar).visibility = View.GONE
        // An anonymous TypeToken subclass keeps the List<SavedLocation> element type, which JVM
        // erasure would otherwise drop before Gson sees it.
        val listType = object : TypeToken<List<SavedLocation>>() {}.type
        // viewModelScope is cancelled only when the ViewModel is cleared. The IO work therefore is
        // not tied to this activity's lifecycle the way lifecycleScope tasks are.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            if (isGps) {
                insertLocationCoroutine(listType, weather, viewModel)
            } else {
                addLocationCoroutine(listType, weather, viewModel)
            }
        }
    }

    /**
     * isRationale chooses between the rationale and denied messages, and both the flag and the
     * message travel in the dialog's arguments.
     */
    fun showPermissionDialog(isRationale: Boolean) {
        val permissionMsg =
            getString(if (isRationale) R.string.location_permission_rationale else R.string.location_permission_denied)
        val dialog = PermissionDialogFragment().apply {
            arguments = Bundle().apply {
                putBoolean("is_rationale", isRationale)
                putString("permission_msg", permissionMsg)
            }
            listener = PermissionAndSettingsHandler(this@ManualLocationActivity)
            // Not cancelable, so the dialog closes only through its own buttons, whose events go
            // to PermissionAndSettingsHandler.
            isCancelable = false
        }

        dialog.show(supportFragmentManager, "PermissionDialogFragment")
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 1001 matches the request made in onResume. grantResults[0] is the fine-location result
        // because fine location is first in that request.
        if (requestCode == 1001) {
            // An empty grantResults, as when the request is interrupted, falls to the else branch
            // and shows a dialog.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Both fine and coarse permission are checked again before the settings check
                // runs, and if either is missing the flow stops with only a log line.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    requestLocationAvailability()
                    checkLocationSettings2()
                } else {
                    Log.d("Manual", "auto Cancelled")
                }
            } else {
                // When Android no longer offers a rationale after a denial, the dialog shows the
                // denied message instead.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this@ManualLocationActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    showPermissionDialog(isRationale = true)
                } else {
                    showPermissionDialog(isRationale = false)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (shouldCheckPermission) {
            // Only fine location is tested here. Having it is enough to go straight to the
            // settings check.
            val granted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            if (granted) {
                requestLocationAvailability()
                checkLocationSettings2()
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this@ManualLocationActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                showPermissionDialog(isRationale = true)
            } else {
                Log.i("ManualLocationActivity", "Requesting permission")
                // Both permissions are requested together, and the answer arrives in
                // onRequestPermissionsResult with code 1001.
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ),
                    1001
                )
            }
            // Cleared in all three branches, so one set of the flag leads to exactly one check.
            shouldCheckPermission = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters any stored callback so the fused client stops delivering updates to this
        // destroyed activity.
        stopLocationUpdates()
    }
}
