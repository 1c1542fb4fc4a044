/*
 * Prepares an Activity to draw edge to edge and keeps one Volley request queue for the process.
 * getInstance caches a single helper, the application context and the queue. addToRequestQueue
 * relies on that context when it has to create the queue. applyEdgeToEdge runs its steps in order:
 * deprecation warnings on API 35+, decor fitting off, bar colors below 35, cutout mode, icon
 * appearance from the night mode, and contrast enforcement off on 35+. enableEdgeToEdge feeds it a
 * default config, and applyInsetsPadding installs PaddingInsetsListener so views get padded by the
 * insets the decor no longer absorbs.
 */
package app.edgetoedge

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.util.Log
import android.view.View
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.Volley
import app.util.AppSettings
import insets.BarsController
import insets.BarsControllerApi26
import keyboard.DecorViewHelper

class EdgeToEdgeHelper {

    companion object {
        @JvmField
        var instance: EdgeToEdgeHelper? = null
        @JvmField
        var requestQueue: RequestQueue? = null
        @JvmField
        var appContext: Context? = null

        /**
         * Initialize the helper with application context
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): EdgeToEdgeHelper {
            // Returns the cached helper if there is one; @Synchronized stops two threads from each
            // building their own.
            val temp = instance
            if (temp != null) return temp

            val instance = EdgeToEdgeHelper()
            // Only the application context goes into the static field, so no Activity is held
            // beyond its lifetime.
            val context = context.applicationContext

            appContext = context

            // A queue already created by addToRequestQueue is reused rather than replaced.
            if (requestQueue == null) {
                // HurlStack passes every request URL through AppSettings apiUrl before it opens
                // the connection.
                requestQueue = Volley.newRequestQueue(context.applicationContext, HurlStack { AppSettings.getInstance().apiUrl(it) })
            }
            EdgeToEdgeHelper.requestQueue = requestQueue
            EdgeToEdgeHelper.instance = instance
            return instance
        }

        /**
         * Precondition: if no queue exists yet, getInstance must have run first, because
         * appContext!! throws a NullPointerException while it is null. The request is changed in
         * place before it is queued.
         */
        @JvmStatic
        fun addToRequestQueue(req: StringRequest) {
            // Disable cache for this request
            req.setShouldCache(false)

            // Set retry policy
            req.setRetryPolicy(
                DefaultRetryPolicy(
                    30000, // 30 seconds timeout
                    1, // one retry
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )
            )

            // Add to queue
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(appContext!!.applicationContext, HurlStack { AppSettings.getInstance().apiUrl(it) })
            }
            // Under the retry policy above, a first try that times out gets one retry whose
            // timeout grows by the backoff multiplier. At the default 1.0 that is 30000 + 30000 =
            // 60000 ms.
            requestQueue!!.add(req)
        }

        /**
         * Pads the view by the system bar insets whenever window insets are applied
         *
         * @param view The root view to apply padding to
         */
        @JvmStatic
        fun applyInsetsPadding(view: View) {
            // Mode 1 makes PaddingInsetsListener replace all four paddings with the system-bar
            // insets and consume them.
            val flags = SystemInsetsFlags(14)
            view.setOnApplyWindowInsetsListener(
                PaddingInsetsListener(flags, 1)
            )
        }


        /**
         * Quick setup with default config (transparent system bars)
         */
        @JvmStatic
        fun enableEdgeToEdge(activity: Activity) {
            // The default config has every flag true, so no deprecation warning is logged and
            // cutouts are handled.
            val defaultConfig = EdgeToEdgeConfig()
            applyEdgeToEdge(activity, defaultConfig)
        }

        /**
         * Configure and apply edge-to-edge to an Activity
         *
         * @param activity The activity to apply edge-to-edge to
         * @param config Configuration options
         */
        @JvmStatic
        fun applyEdgeToEdge(activity: Activity, config: EdgeToEdgeConfig) {
            val apiLevel = Build.VERSION.SDK_INT
            val transparentNav = config.transparentNavigationBar
            val transparentStatus = config.transparentStatusBar

            // 1. Warn about deprecated features on Android 15+ (API 35)
            if (apiLevel >= 35) {
                // Warnings are collected only for a bar that is not transparent; if both are
                // transparent the list stays empty and nothing is logged.
                if (config.warnAboutDeprecation) {
                    val warnings = mutableListOf<String>()

                    if (!transparentStatus) {
                        warnings.add("Custom status bar colors are deprecated on Android 15+")
                    }
                    if (!transparentNav) {
                        warnings.add("Custom navigation bar colors are deprecated on Android 15+")
                    }

                    if (warnings.isNotEmpty()) {
                        Log.w(
                            "EdgeToEdgeHelper", "Deprecated features detected on Android 15+:\n" +
                                    warnings.joinToString("\n") +
                                    "\nConsider using EdgeToEdge.enable() for full Android 15+ compatibility."
                        )
                    }
                }
            }

            // 2. Handle window decor fit system windows
            val window = activity.window
            // With decor fitting off, content draws under the status and navigation bars, so views
            // must handle the insets themselves, for example through applyInsetsPadding.
            window.setDecorFitsSystemWindows(false)

            // 3. Below API 35: set system bar colors
            if (apiLevel < 35) {
                val window = activity.window

                // Set status bar
                if (transparentStatus) {
                    window.statusBarColor = Color.TRANSPARENT
                } else {
                    window.statusBarColor = Color.TRANSPARENT
                }

                // Set navigation bar
                if (transparentNav) {
                    window.navigationBarColor = Color.TRANSPARENT
                } else {
                    window.navigationBarColor = Color.TRANSPARENT
                }

                // API 28+ window adjustment
                if (apiLevel >= Build.VERSION_CODES.P) {
                    // Api28Impl is reached only on API 28 up to 34, inside the below-35 branch.
                    Api28Impl.configureWindow(
                        window
                    )
                }
            }

            // 4. Handle display cutouts for API 28+
            if (config.handleDisplayCutout && apiLevel >= Build.VERSION_CODES.P) {
                // The attributes object is edited and then assigned back on 274, because the
                // window applies layout-parameter changes only when they are set again.
                val attrs = activity.window.attributes
                Api28Impl.configureCutout(
                    attrs
                )
                activity.window.attributes = attrs
            }

            // 5. Configure system bar icons
            val controllerWindow = activity.window
            val decorView = activity.window.decorView
            val decorViewWrapper = DecorViewHelper(decorView)
            val windowInsetsController: BarsController
            // The controller depends on the API level. On 30+ it wraps the platform
            // insetsController and also receives the window. On 26 to 29 it is
            // BarsControllerApi26, and lower levels pass the window itself.
            if (apiLevel >= 30) {
                windowInsetsController = BarsController(controllerWindow.insetsController, decorViewWrapper)
                windowInsetsController.window = controllerWindow
            } else if (apiLevel >= 26) {
                windowInsetsController = BarsControllerApi26(controllerWindow, decorViewWrapper)
            } else {
                windowInsetsController = BarsController(controllerWindow, decorViewWrapper)
            }

            // Check if it's a light theme using configuration
            val currentNightMode =
                activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            // UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED both count as light. For example, a
            // uiMode of 0x21 masks to 0x20 (UI_MODE_NIGHT_YES), which gives false.
            val isLightTheme = currentNightMode != Configuration.UI_MODE_NIGHT_YES
            val useLightStatusBarIcons = isLightTheme
            val useLightNavigationBarIcons = isLightTheme

            // Both bars receive the same light flag, so their icons follow the theme together.
            windowInsetsController.setAppearanceLightStatusBars(useLightStatusBarIcons)
            windowInsetsController.setAppearanceLightNavigationBars(useLightNavigationBarIcons)

            // 6. Extra window setup on API 35+
            if (apiLevel >= 35) {
                // With contrast enforcement off, the system does not draw a scrim behind the
                // transparent navigation bar.
                activity.window.isNavigationBarContrastEnforced = false
            }
        }
    }
}
