/*
 * Every pin path runs the same steps: it asks AppWidgetManager whether the provider already has
 * placed instances, and only if none exist and the device runs API 26 or later with a launcher
 * that supports pinning does it build a broadcast PendingIntent aimed at that provider and pass it
 * to CompatHelper.requestPinWidget. The listener shares state with its fragment, reading the
 * cached isPremium flag and launching the fragment's pinWidgetLauncher. The result of that
 * launcher re-reads the flag. The daily path hands off to the fragment's pinDailyWidget instead of
 * repeating the pin steps here.
 */
package app.widget2

import app.ui.CompatHelper
import com.brirodex.roomtemp.premium.PremiumActivity
import com.brirodex.roomtemp.widgets.BasicAppWidget
import com.brirodex.roomtemp.widgets.ForecastWidgetHourly

// Click handler for the widget screen: 0 closes the screen, 1 pins the basic widget,
// 2 pins the hourly widget and any other value pins the daily widget.
// The hourly and daily widgets open the premium screen when premium is not unlocked.
class WidgetClickListener(
    private val fragment: WidgetSettingsFragment,
    private val kind: Int,
) : android.view.View.OnClickListener {
    /**
     * The clicked view is ignored, so the action depends only on the kind fixed when the listener
     * was built.
     */
    override fun onClick(view: android.view.View?) {
        when(kind) {
            0 -> {
                // Finishes the hosting activity, not just this fragment.
                fragment.requireActivity().finish()
            }
            1 -> {
                val widgetManager = android.appwidget.AppWidgetManager.getInstance(fragment.requireContext());
                val componentName =
                    android.content.ComponentName(
                        fragment.requireContext(),
                        BasicAppWidget::class.java
                    );
                // Holds the ids of already placed instances of this provider; an empty array means
                // none are on the home screen yet.
                val widgetIds = widgetManager.getAppWidgetIds(componentName);
                if (widgetIds.isEmpty()) {
                    // Pinning requests exist only from API 26, so on older devices the click does
                    // nothing and shows no message.
                    if (android.os.Build.VERSION.SDK_INT >= 26) {
                        // A launcher that cannot pin widgets also gets no request and no message.
                        if (widgetManager.isRequestPinAppWidgetSupported) {
                            val pinnedWidgetCallbackIntent =
                                android.content.Intent(
                                    fragment.requireContext(),
                                    BasicAppWidget::class.java
                                )
                            // The launcher broadcasts it to the widget's own provider once the
                            // widget is placed; FLAG_IMMUTABLE stops the receiver from filling in
                            // extras.
                            val successCallback =
                                android.app.PendingIntent.getBroadcast(
                                    fragment.requireContext(), 0,
                                    pinnedWidgetCallbackIntent,
                                    android.app.PendingIntent.FLAG_IMMUTABLE
                                )
                            CompatHelper.requestPinWidget(
                                widgetManager,
                                componentName,
                                successCallback
                            );
                        }
                    }
                } else {
                    // Reached when at least one instance exists, for example when getAppWidgetIds
                    // returns a single id.
                    android.widget.Toast.makeText(
                        fragment.requireContext(),
                        "Widget is already added",
                        android.widget.Toast.LENGTH_SHORT
                    ).show()
                }
            }
            2 -> {
                // The flag is the fragment's cached value, so it reflects the last time
                // onViewCreated ran or the premium screen returned.
                if (fragment.isPremium) {
                    val widgetManager =
                        android.appwidget.AppWidgetManager.getInstance(fragment.requireContext());
                    val componentName =
                        android.content.ComponentName(
                            fragment.requireContext(),
                            ForecastWidgetHourly::class.java
                        );
                    val widgetIds = widgetManager.getAppWidgetIds(componentName);
                    if (widgetIds.isEmpty()) {
                        if (android.os.Build.VERSION.SDK_INT >= 26) {
                            if (widgetManager.isRequestPinAppWidgetSupported) {
                                val pinnedWidgetCallbackIntent =
                                    android.content.Intent(
                                        fragment.requireContext(),
                                        ForecastWidgetHourly::class.java
                                    )
                                // Request code 0 is also used by the other pin paths, but the
                                // PendingIntents stay distinct because their intents name
                                // different provider classes.
                                val successCallback =
                                    android.app.PendingIntent.getBroadcast(
                                        fragment.requireContext(), 0,
                                        pinnedWidgetCallbackIntent,
                                        android.app.PendingIntent.FLAG_IMMUTABLE
                                    )
                                CompatHelper.requestPinWidget(
                                    widgetManager,
                                    componentName,
                                    successCallback
                                );
                            }
                        }
                    } else {
                        android.widget.Toast.makeText(
                            fragment.requireContext(),
                            "Widget is already added",
                            android.widget.Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    // Launching the premium screen does not pin anything, so after unlocking the
                    // user must tap again; the launcher's callback updates isPremium before that
                    // tap.
                    val premiumIntent =
                        PremiumActivity.createIntent(fragment.requireActivity())
                    fragment.pinWidgetLauncher.launch(premiumIntent);
                }
            }
            else -> {
                // Kind 3, and any other value not handled above, reaches this branch.
                if (fragment.isPremium) {
                    // Delegates to the fragment, which runs the same existence, API-level and
                    // launcher checks for the daily widget.
                    fragment.pinDailyWidget();
                } else {
                    val premiumIntent =
                        PremiumActivity.createIntent(fragment.requireActivity())
                    fragment.pinWidgetLauncher.launch(premiumIntent);
                }
            }
        }
    }
}
