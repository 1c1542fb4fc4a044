/*
 * Inflates the widget settings layout and checks its required children in a fixed order, failing
 * with the name of the first one missing, then builds the binding from the views it keeps. The
 * binding exists only between onCreateView and onDestroyView, and onViewCreated depends on it to
 * set the insets listener and attach four WidgetClickListeners with kinds 0 to 3. Premium state is
 * cached in isPremium. It is refreshed when the view is created and whenever the premium screen
 * launched through pinWidgetLauncher returns. The listeners read that flag, and the daily kind
 * calls back into pinDailyWidget.
 */
package app.widget2

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.databinding.WidgetSettingsBinding
import app.edgetoedge.PaddingInsetsListener
import app.edgetoedge.SystemInsetsFlags
import app.ui.CompatHelper
import com.brirodex.roomtemp.R
import app.util.AppSettings
import com.brirodex.roomtemp.widgets.ForecastWidgetDaily

class WidgetSettingsFragment : androidx.fragment.app.Fragment() {
    /**
     * Non-null only while the view exists; the !! uses in onViewCreated depend on onCreateView
     * having set it first.
     */
    private var binding: WidgetSettingsBinding? = null
    /**
     * Public because WidgetClickListener reads it; it stays false until onViewCreated loads the
     * stored value.
     */
    var isPremium: Boolean = false
    /**
     * Registered in a property initializer because AndroidX requires result launchers to be
     * registered before the fragment is created.
     */
    val pinWidgetLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The result code and data are ignored; the flag is re-read from AppSettings whether
            // or not the user completed a purchase.
            isPremium = AppSettings.getInstance().isPremium()
        }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString("param1")
            it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View? {
        // The view is not attached here because the fragment manager adds it to the container
        // itself.
        val root = inflater.inflate(R.layout.widget_settings, container, false)
        // Every required child is looked up in order; the first missing one is reported.
        var missingId = R.id.customize_container
        // The labelled run lets any failed lookup jump straight to the throw below. For example, a
        // missing close_button leaves missingId set to R.id.close_button, so the message names
        // that view.
        run lookup@{
            // Views that are checked but not stored are validated only for presence; the binding
            // keeps just the ones assigned to vals.
            if (ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.customize_container) == null) return@lookup
            missingId = R.id.free_title
            if (ViewBindings.findChildViewById<TextView>(root, R.id.free_title) == null) return@lookup
            missingId = R.id.close_button
            val closeButton =
                ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.close_button) ?: return@lookup
            missingId = R.id.add_widget_layout
            val addWidgetLayout =
                ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.add_widget_layout) ?: return@lookup
            missingId = R.id.pro_widgets_title
            if (ViewBindings.findChildViewById<TextView>(root, R.id.pro_widgets_title) == null) return@lookup
            missingId = R.id.daily_button
            val dailyButton =
                ViewBindings.findChildViewById<ImageView>(root, R.id.daily_button) ?: return@lookup
            missingId = R.id.daily_widget_pro
            if (ViewBindings.findChildViewById<TextView>(root, R.id.daily_widget_pro) == null) return@lookup
            missingId = R.id.hourly_button
            val hourlyButton =
                ViewBindings.findChildViewById<ImageView>(root, R.id.hourly_button) ?: return@lookup
            missingId = R.id.hourly_widget_pro
            if (ViewBindings.findChildViewById<TextView>(root, R.id.hourly_widget_pro) == null) return@lookup
            missingId = R.id.image_view3
            if (ViewBindings.findChildViewById<ImageView>(root, R.id.image_view3) == null) return@lookup
            missingId = R.id.image_view4
            if (ViewBindings.findChildViewById<ImageView>(root, R.id.image_view4) == null) return@lookup
            missingId = R.id.pro_widgets_background
            val proWidgetsBackground =
                ViewBindings.findChildViewById<View>(root, R.id.pro_widgets_background) ?: return@lookup
            missingId = R.id.divider
            val divider = ViewBindings.findChildViewById<View>(root, R.id.divider) ?: return@lookup
            missingId = R.id.text_view3
            if (ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.text_view3) == null) return@lookup
            missingId = R.id.subtitle_text
            if (ViewBindings.findChildViewById<TextView>(root, R.id.subtitle_text) == null) return@lookup
            missingId = R.id.scroll_view
            if (ViewBindings.findChildViewById<ScrollView>(root, R.id.scroll_view) == null) return@lookup
            missingId = R.id.title_text
            if (ViewBindings.findChildViewById<TextView>(root, R.id.title_text) == null) return@lookup
            // The cast assumes the layout's root element is a ConstraintLayout, and the same
            // object is passed as both the first and the last binding argument.
            val widgetRoot = root as ConstraintLayout
            binding = WidgetSettingsBinding(
                widgetRoot,
                closeButton,
                addWidgetLayout,
                dailyButton,
                hourlyButton,
                proWidgetsBackground,
                divider,
                widgetRoot
            )
            // Returns from onCreateView itself, skipping the throw, which runs only when the block
            // exits early.
            return widgetRoot
        }
        // getResourceName yields the full package:type/entry name, so the exception identifies the
        // exact view id.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the old view hierarchy, because the fragment can outlive
        // its view.
        binding = null
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        binding!!.widgetRoot.setOnApplyWindowInsetsListener(
            PaddingInsetsListener(SystemInsetsFlags(14), 1)
        );

        val prefsHelper = AppSettings.getInstance()
        // Re-read each time the view is created, so returning to this screen picks up a premium
        // unlock made elsewhere.
        isPremium = prefsHelper.isPremium();

        // Kinds 0 to 3 select the branches of WidgetClickListener.onClick, and kind 3 falls into
        // its else branch for the daily widget.
        binding!!.closeButton.setOnClickListener(WidgetClickListener(this, 0));
        binding!!.addWidgetLayout.setOnClickListener(WidgetClickListener(this, 1));
        binding!!.hourlyButton.setOnClickListener(WidgetClickListener(this, 2));
        binding!!.dailyButton.setOnClickListener(WidgetClickListener(this, 3));
    }

    // Asks the launcher to pin the daily forecast widget, or tells the user it is already added.
    fun pinDailyWidget() {
        val widgetManager = android.appwidget.AppWidgetManager.getInstance(requireContext());
        val componentName =
            android.content.ComponentName(requireContext(), ForecastWidgetDaily::class.java);
        val widgetIds = widgetManager.getAppWidgetIds(componentName);
        // Pins only when no daily widget exists yet, so a second tap after placing one shows the
        // toast instead.
        if (widgetIds.isEmpty()) {
            // Below API 26, or when the launcher cannot pin widgets, the tap silently does
            // nothing.
            if (android.os.Build.VERSION.SDK_INT >= 26) {
                if (widgetManager.isRequestPinAppWidgetSupported) {
                    val pinnedWidgetCallbackIntent =
                        android.content.Intent(
                            requireContext(),
                            ForecastWidgetDaily::class.java
                        )
                    // The broadcast goes to the daily widget's own provider once the launcher
                    // places the widget.
                    val successCallback =
                        android.app.PendingIntent.getBroadcast(
                            requireContext(), 0,
                            pinnedWidgetCallbackIntent,
                            android.app.PendingIntent.FLAG_IMMUTABLE
                        )
                    CompatHelper.requestPinWidget(widgetManager, componentName, successCallback);
                }
            }
        } else {
            android.widget.Toast.makeText(
                requireContext(),
                "Widget is already added",
                android.widget.Toast.LENGTH_SHORT
            ).show()
        }
    }
}
