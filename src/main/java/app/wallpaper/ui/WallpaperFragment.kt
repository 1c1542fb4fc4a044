/*
 * Shows a wallpaper picker: a preview of the current wallpaper and a two-column grid filled from
 * the cached list in preferences or, when none is cached, from a network request. The view binding
 * is built by hand in onCreateView and released in onDestroyView, so binding works only between
 * those calls. WallpaperCallbacks receives both the network response and the premium screen's
 * result, and WallpaperActionHandler receives bitmap loads and item taps; both call back into
 * displayWallpapers and applyWallpaper. displayWallpapers caches the list, while applyWallpaper
 * stores the chosen address before a delayed redirect.
 */
package app.wallpaper.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.edgetoedge.EdgeToEdgeHelper
import app.feedback.ClickListener
import app.location.PredictionAdapter
import app.tasks.DispatchRunnable
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.brirodex.roomtemp.utils.ForecastUtils
import com.brirodex.roomtemp.utils.UiUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brirodex.roomtemp.R
import app.util.AppSettings
import com.brirodex.roomtemp.model.WallpaperResponse
import databinding.FragmentWallpaperBinding

class WallpaperFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FragmentWallpaperBinding? = null
    val binding get() = _binding!!

    /**
     * Read from AppSettings in onViewCreated and updated by WallpaperCallbacks when the premium
     * screen returns.
     */
    var isPremiumUser = false
    lateinit var localSavedData: String
    /**
     * Set by an item tap before the wallpaper is applied or the premium screen opens; being
     * lateinit, reading it before any tap throws.
     */
    lateinit var selectedImgUrl: String

    /**
     * Registered at construction because registerForActivityResult must be called before the
     * fragment is created; results go to WallpaperCallbacks.onActivityResult.
     */
    val wallpaperPickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            WallpaperCallbacks(this)
        )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_wallpaper, container, false)
        // Bind the required views, reporting the first one that is missing
        var missingId = R.id.back_button
        // missingId names the view being checked, so a failed lookup reports that view; a missing
        // wallpaper_preview, for example, leaves missingId at wallpaper_preview.
        val backButton = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.back_button)
        if (backButton != null) {
            missingId = R.id.wallpaper_preview
            val wallpaperPreview = ViewBindings.findChildViewById<ImageView>(view, R.id.wallpaper_preview)
            if (wallpaperPreview != null) {
                missingId = R.id.wallpaper_title
                // The title is only checked for presence and is not kept in the binding.
                if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.wallpaper_title) != null) {
                    // The layout root must be a ConstraintLayout, or this cast throws
                    // ClassCastException.
                    val root = view as ConstraintLayout
                    val wallpaperList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_wallpapers)
                    if (wallpaperList != null) {
                        _binding = FragmentWallpaperBinding(root, backButton, wallpaperPreview, wallpaperList)
                        return root
                    }
                    // Unlike the other ids, this one is set after its lookup fails, since
                    // missingId still named the title.
                    missingId = R.id.rv_wallpapers
                }
            }
        }
        // getResourceName turns the id into its package:type/name form for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the views be released while the fragment instance itself lives
        // on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only when an insets controller exists are both bars made transparent and the status bar
        // given dark icons.
        val controller = ViewCompat.getWindowInsetsController(requireActivity().window.decorView)
        if (controller != null) {
            requireActivity().window.statusBarColor = 0
            requireActivity().window.navigationBarColor = 0
            controller.isAppearanceLightStatusBars = true
        }
        // Only the bottom padding follows the system bars, so the last grid row can scroll clear
        // of the navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.rv_wallpapers)) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, insets.bottom)
            windowInsets
        }
        // Read again on every view creation, so a premium change is picked up when the view is
        // recreated.
        isPremiumUser = AppSettings.getInstance().isPremium()
        // Load available wallpaper preview image
        val selectedImgUrl = ForecastUtils.selectedWallpaper
        // This local shadows the selectedImgUrl field, which stays unset here.
        if (selectedImgUrl.isEmpty()){
            binding.wallpaperPreview.setImageDrawable(
                ContextCompat.getDrawable(requireActivity(), R.drawable.image_placeholder)
            )
        } else {
            // The kind 0 handler shows the loaded bitmap, or the placeholder when the bitmap is
            // null.
            UiUtils.loadBitmap(binding.wallpaperPreview, selectedImgUrl, WallpaperActionHandler(this, 0))
        }
        // Load or fetch wallpapers
        localSavedData = AppSettings.getInstance().preferences
            .getString("WALLPAPER_CODE_KEY", "")!!
        // A non-empty cached list skips the network, so the grid shows what displayWallpapers last
        // saved.
        if (localSavedData.isNotEmpty()) {
            // use locally saved content
            val listType = object : TypeToken<List<WallpaperResponse>>() {}.type
            // The cached string is the JSON that displayWallpapers wrote with Gson, so it parses
            // back with the same list type.
            val wallpapers: List<WallpaperResponse> =
                Gson().fromJson(localSavedData, listType)
            displayWallpapers(wallpapers)
        } else {
            // A successful response goes to WallpaperCallbacks.onResponse, which calls
            // displayWallpapers only for a non-empty list.
            val url = "https://images.service.example/"
            // Fetch data
            val stringRequest = StringRequest(
                Request.Method.GET, url, WallpaperCallbacks(this), { _ ->
                    // The list stays empty; the user is told, and the next onViewCreated fetches
                    // again.
                    if (isAdded) {
                        // The isAdded check guards requireActivity, which throws once the fragment
                        // is detached.
                        Toast.makeText(
                            requireActivity(),
                            "error while loading wallpapers, please try again",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                })

            // Access the RequestQueue through the singleton class.
            EdgeToEdgeHelper.getInstance(requireActivity())
            EdgeToEdgeHelper.addToRequestQueue(stringRequest)
        }

        // Register click listener
        binding.backButton.setOnClickListener(ClickListener(11, this))
    }

    fun displayWallpapers(wallpapers: List<WallpaperResponse>){
        // A two-column grid; each call replaces the layout manager and, below, the adapter.
        binding.wallpaperList.layoutManager = GridLayoutManager(requireActivity(), 2)
        // Save wallpapers while the fragment is attached
        if (isAdded) {
            // The list is stored as JSON under WALLPAPER_CODE_KEY, which onViewCreated reads
            // before deciding to fetch.
            AppSettings.getInstance().preferences.edit()
                .putString("WALLPAPER_CODE_KEY", Gson().toJson(wallpapers))
                .apply()
        }
        // Each item tap reaches WallpaperActionHandler with kind 1, which applies the wallpaper or
        // opens the premium screen.
        val adapter = PredictionAdapter(wallpapers, WallpaperActionHandler(this, 1))
        binding.wallpaperList.adapter = adapter
    }

    fun applyWallpaper(wallpaper: String) {
        // An empty address, as an item without an HD address produces, only shows an error toast.
        if (wallpaper.isEmpty()) {
            Toast.makeText(
                requireActivity(),
                "error while setting wallpaper, please try again",
                Toast.LENGTH_SHORT
            )
                .show()
        } else {
            // Set wallpaper
            ForecastUtils.selectedWallpaper = wallpaper
            // Kept in ForecastUtils.selectedWallpaper, which onViewCreated reads for the preview, and in preferences under
            // IMAGE_CODE_KEY.
            AppSettings.getInstance().preferences.edit()
                .putString("IMAGE_CODE_KEY", wallpaper)
                .apply()
            // Both stored values are in place before the toast and before the main looper runs
            // DispatchRunnable one second later.
            Toast.makeText(
                requireActivity(),
                "wallpaper loading, you will be redirected shortly to home screen",
                Toast.LENGTH_SHORT
            ).show()
            // Handle redirect after a short delay
            Handler(Looper.getMainLooper()).postDelayed(DispatchRunnable(21, this), 1000)
        }
    }
}
