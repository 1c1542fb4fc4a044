/*
 * Runs the app's launch and onboarding screen. onCreate counts launches, registers the activity as
 * a billing listener, and installs a splash screen. Returning users go straight on to
 * MainActivity; new users get a background preload of the onboarding pages. The layout is then
 * bound by hand and the system bars are hidden. New users also get a pager that cannot be swiped:
 * its pages move forward only through goToPage, showSecondPage and requestLocationPermission and
 * through the permission and activity results. Billing events keep isPremium and the stored
 * premium flag in step, and finishOnboarding clears the onboarding flag so that later launches
 * skip this flow.
 */
package com.brirodex.roomtemp.onboarding

import android.Manifest.permission
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowInsetsController
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import base.BaseActivity
import payments.BillingConnector
import payments.BillingEvent
import payments.BillingEventListener
import payments.BillingManager
import bindings.OnboardingActivityBinding
import buttons.OnboardButtonClickListener
import com.android.billingclient.api.Purchase
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brirodex.roomtemp.MainActivity
import com.brirodex.roomtemp.R
import com.brirodex.roomtemp.RoomThermometerApp
import com.brirodex.roomtemp.location.ManualLocationActivity
import com.brirodex.roomtemp.premium.PremiumActivity
import com.brirodex.roomtemp.utils.AppUtils
import contracts.ResultContract
import dialogs.PermissionDialogFragment
import app.edgetoedge.EdgeToEdgeHelper
import insets.BarsController
import insets.BarsControllerApi26
import keyboard.DecorViewHelper
import app.language.OnLanguageSelectClickListener
import pages.OnboardingItemClickListener
import pages.OnboardingPagerAdapter
import app.onboarding2.OnboardingProgressCallback
import app.onboarding2.OnboardingResultCallback
import app.util.AppSettings
import androidx.core.splashscreen.SplashScreen
import androidx.viewbinding.ViewBindings as ViewFinder
import java.util.concurrent.atomic.AtomicBoolean

@Suppress("RedundantSamConstructor")
class OnboardingActivity :
  BaseActivity(),
  OnboardingItemClickListener,
  OnboardButtonClickListener,
  OnLanguageSelectClickListener,
  BillingEventListener {
  /**
   * Starts from the stored premium flag and is changed by billing events; startDataLoad and
   * goToPage(5) both read it.
   */
  var isPremium = false

  companion object {
    const val initialState = 0
  }

  /**
   * The launchers are registered as property initializers because registerForActivityResult has to
   * be called before the activity is started.
   */
  val notificationLauncher = registerForActivityResult(ResultContract(2), OnboardingResultCallback(this, 0))

  private val premiumLauncher = registerForActivityResult(ResultContract(3), OnboardingResultCallback(this, 1))

  private val locationLauncher = registerForActivityResult(ResultContract(3), OnboardingResultCallback(this, 2))

  lateinit var billingHelper: BillingConnector
  /**
   * True when the stored onboarding flag is already false. It decides whether pages are preloaded
   * and whether the pager is set up.
   */
  var alreadyOnboarded = false
  /**
   * Set before the preload thread starts, so later calls to startDataLoad return without starting
   * another thread.
   */
  private val loadStarted = AtomicBoolean(false)
  lateinit var _binding: OnboardingActivityBinding
  val binding get() = _binding

  override fun onCreate(savedInstanceState: Bundle?) {
    AppUtils.applyThemeMode()
    super.onCreate(savedInstanceState)
    Log.d(this@OnboardingActivity.javaClass.simpleName, "onCreate: Before initSplash")
    Log.d(this@OnboardingActivity.javaClass.simpleName, "called")
    val data = RoomThermometerApp.instance
    isPremium = AppSettings.getInstance().isPremium()

    // A missing key reads as initialState (0), so the first launch stores 1, the second stores 2,
    // and so on.
    val count = AppSettings.getInstance().preferences
      .getInt("APP_LAUNCH_COUNT_CODE_KEY", initialState)
    Log.d(this@OnboardingActivity.javaClass.simpleName, "count $count")

    val editor = AppSettings.getInstance().preferences.edit()
    editor.putInt("APP_LAUNCH_COUNT_CODE_KEY", count + 1)
    editor.apply()
    billingHelper = BillingManager.getInstance(this).client

    // The listener is added only if this instance is not already listed, so it is never registered
    // twice; onDestroy removes it.
    billingHelper.listeners.apply {
      if (this.contains(this@OnboardingActivity).not()) {
        this.add(this@OnboardingActivity)
      }
    }

    // The splash's keep-on-screen lambda reads this on each check. Both branches below set it to
    // false, so the splash is not held past onCreate.
    var keepOnScreen = true
    // Impl31 uses the platform splash API that exists from Android 12 (S); older versions use the
    // compat Impl.
    val isSplashTechnique = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      SplashScreen.Impl31(this)
    } else {
      SplashScreen.Impl(this)
    }

    isSplashTechnique.apply {
      install()
      setKeepOnScreenCondition { keepOnScreen }
    }
    Log.d(this@OnboardingActivity.javaClass.simpleName, "completed")

    // Defaults to true, so a fresh install shows onboarding until finishOnboarding writes false.
    val showOnboarding = AppSettings.getInstance().preferences
      .getBoolean("ONBOARDING_SCREEN_CODE_KEY", true)
    alreadyOnboarded = showOnboarding.not()
    if (!showOnboarding) {
      keepOnScreen = false
      finishOnboarding()
    } else {
      keepOnScreen = false
      Log.d(this@OnboardingActivity.javaClass.simpleName, "no-onboard")
      startDataLoad()
    }
    Log.d(this@OnboardingActivity.javaClass.simpleName, "onCreate: After initSplash")

    val view = layoutInflater.inflate(2131492900, null, false)
    val layout = view as ConstraintLayout
    // Each required child is looked up in turn, and missingViewId is moved forward before each
    // lookup. If a lookup fails, it still names that view for the exception at the end.
    var missingViewId = 2131297117
    val indicator = ViewFinder.findChildViewById(view, 2131297117) as LinearProgressIndicator?
    if (indicator != null) {
      missingViewId = 2131297418
      val pager = ViewFinder.findChildViewById(view, 2131297418) as ViewPager2?
      if (pager != null) {
        _binding = OnboardingActivityBinding(layout, layout, indicator, pager, 6)
        setContentView(layout)
        EdgeToEdgeHelper.enableEdgeToEdge(this)

        val currentWindow = window
        val decorViewHelper = DecorViewHelper(window.decorView)
        val sdkInt = Build.VERSION.SDK_INT
        val controller: BarsController
        // The controller is chosen by API level: 30 and above wrap the window's
        // WindowInsetsController, 26 to 29 use the Api26 variant, and lower levels use the plain
        // window with DecorViewHelper.
        if (sdkInt >= 30) {
          controller = BarsController(currentWindow.insetsController, decorViewHelper)
          controller.window = currentWindow
        } else if (sdkInt >= 26) {
          controller = BarsControllerApi26(currentWindow, decorViewHelper)
        } else {
          controller = BarsController(currentWindow, decorViewHelper)
        }
        // Hide all system bars and keep them immersive
        controller.hide(7)
        // Type 0 uses legacy View flags, swapping IMMERSIVE for IMMERSIVE_STICKY. Any other type
        // goes through WindowInsetsController, so bars revealed by a swipe hide again by
        // themselves.
        when (controller.type) {
          0 -> {
            controller.clearSystemUiFlag(View.SYSTEM_UI_FLAG_IMMERSIVE)
            controller.setSystemUiFlag(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
          }
          else -> (controller.controller as WindowInsetsController).systemBarsBehavior =
            WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }

        // Only new users get the pager. Swiping is off, so pages change only through code.
        if (alreadyOnboarded.not()) {
          (_binding.container as ConstraintLayout).visibility = View.VISIBLE
          (_binding.viewPager as ViewPager2).isUserInputEnabled = false
          (_binding.viewPager as ViewPager2).offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
          val adapter = OnboardingPagerAdapter(this)
          (_binding.viewPager as ViewPager2).adapter = adapter
          val pageChangeCallback = OnboardingProgressCallback(adapter, this)
          (_binding.viewPager as ViewPager2).registerOnPageChangeCallback(pageChangeCallback)
          Log.d(this@OnboardingActivity.javaClass.simpleName, "viewPager")
        }
        // Skips the exception below once both views were found.
        return
      }
    }
    // Reached only when the progress indicator or the pager is missing; the resource name given is
    // the one for whichever lookup failed.
    val resourceName = view.resources.getResourceName(missingViewId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  override fun onDestroy() {
    super.onDestroy()
    // billingHelper is lateinit, so this check avoids UninitializedPropertyAccessException if
    // onCreate never got as far as assigning it.
    if (this::billingHelper.isInitialized) {
      billingHelper.listeners.remove(this@OnboardingActivity)
    }
    Log.d(this@OnboardingActivity.javaClass.simpleName, "billing-listener removed")
  }

  @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // 100 is the request code that requestLocationPermission uses. grantResults[0] belongs to
    // ACCESS_FINE_LOCATION, the first permission requested. An empty result counts as a denial. A
    // denial shows the rationale text while the system still lets the app ask again, and the other
    // text otherwise.
    if (requestCode == 100) {
      if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        (_binding.viewPager as ViewPager2).setCurrentItem(1)
      } else {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this@OnboardingActivity, permission.ACCESS_FINE_LOCATION)) {
          showPermissionRationale(true)
        } else {
          showPermissionRationale(false)
        }
      }
    }
  }

  override fun onWindowFocusChanged(hasFocus: Boolean) {
    super.onWindowFocusChanged(hasFocus)
    // Bars are hidden again each time the window regains focus, for example after a dialog or the
    // permission prompt closes.
    if (hasFocus) {
      toggleFullscreenOnFocus()
    }
  }

  /**
   * Hides the status bar and then the navigation bar.
   */
  private fun toggleFullscreenOnFocus() {
    val statusWindow = window
    val statusHelper = DecorViewHelper(window.decorView)
    val statusSdkInt = Build.VERSION.SDK_INT
    val statusController: BarsController
    if (statusSdkInt >= 30) {
      statusController = BarsController(statusWindow.insetsController, statusHelper)
      statusController.window = statusWindow
    } else if (statusSdkInt >= 26) {
      statusController = BarsControllerApi26(statusWindow, statusHelper)
    } else {
      statusController = BarsController(statusWindow, statusHelper)
    }
    // Two controllers are built, each chosen by API level as in onCreate, and each hides one group
    // of bars.
    statusController.hide(1)

    val navigationWindow = window
    val navigationHelper = DecorViewHelper(window.decorView)
    val navigationSdkInt = Build.VERSION.SDK_INT
    val navigationController: BarsController
    if (navigationSdkInt >= 30) {
      navigationController = BarsController(navigationWindow.insetsController, navigationHelper)
      navigationController.window = navigationWindow
    } else if (navigationSdkInt >= 26) {
      navigationController = BarsControllerApi26(navigationWindow, navigationHelper)
    } else {
      navigationController = BarsController(navigationWindow, navigationHelper)
    }
    navigationController.hide(2)
  }

  /**
   * Premium users skip this. Otherwise every onboarding page's view holder is created against the
   * pager and bound once on a background thread, and the holder is then dropped. An exception from
   * one page is swallowed, and the loop goes on to the next page.
   */
  private fun startDataLoad() {
    if (isPremium) {
      return
    }
    // Only new users who have not had a preload started yet get past this check.
    if (!alreadyOnboarded && loadStarted.get().not()) {
      loadStarted.set(true)
      Thread(
        Runnable {
          val adapter = OnboardingPagerAdapter(this)
          (0 until OnboardingPagerAdapter.itemCount).forEach { index ->
            try {
              // The empty payload list asks for a full bind of the holder.
              adapter.onCreateViewHolder(_binding.viewPager as ViewPager2, adapter.getItemViewType(index)).apply {
                adapter.onBindViewHolder(this, index, mutableListOf())
              }
            } catch (e: Exception) {
            }
          }
        }
      ).start()
    }
  }

  /**
   * Only ordinals 3, 5 and 10 do more than log. Because the branches go by ordinal, reordering
   * BillingEvent would change which branch runs.
   */
  override fun onBillingEvent(event: BillingEvent, message: String?) {
    // Branches follow the declaration order of BillingEvent
    when (event.ordinal) {
      0 -> {
        Log.d(this@OnboardingActivity.javaClass.simpleName, "$event $message")
      }

      1 -> {
        Log.d(this@OnboardingActivity.javaClass.simpleName, "$event $message")
      }

      2 -> {
        Log.d(this@OnboardingActivity.javaClass.simpleName, "$event $message")
      }

      3 -> {
        Log.d(this@OnboardingActivity.javaClass.simpleName, "$event $message")
        // Looks up the "premium" product's subscription offers and stops at the first one whose
        // offerId is "50off". A null product or a null offer list skips the lookup.
        billingHelper.findProduct("premium")?.subscriptionOfferDetails?.apply {
          if (this.isEmpty().not()) {
            if (this.isEmpty().not()) {
              label@for (pricingIndex in this) {
                when (pricingIndex.offerId) {
                  "50off" -> {
                    break@label
                  }
                }
              }
            }
          }
        }
      }

      4 -> {
        Log.d(this@OnboardingActivity.javaClass.simpleName, "$event $message")
      }

      5 -> {
        Log.d(this@OnboardingActivity.javaClass.simpleName, "$event $message")
        // The message is read as a JSON array of Purchase. A non-empty list sets premium and an
        // empty list clears it, both in AppSettings and here. A null, empty or unparseable message
        // leaves the flag as it was.
        if (!message.isNullOrEmpty()) {
          try {
            val listType = object : TypeToken<List<Purchase>>() {}.type
            val activeSubscriptions: List<Purchase> = Gson().fromJson(message, listType)
            if (activeSubscriptions.isNotEmpty()) {
              val data = RoomThermometerApp.instance
              AppSettings.getInstance().setPremium(true)
              isPremium = true
            } else {
              val data = RoomThermometerApp.instance
              AppSettings.getInstance().setPremium(false)
              isPremium = false
            }
          } catch (e: Exception) {
            // ignore
          }
        }
        // Called in every case, so a non-premium new user still gets the preload; a premium result
        // makes it return at once.
        startDataLoad()
      }

      6 -> {
        Log.d(this@OnboardingActivity.javaClass.simpleName, "$event $message")
      }

      7 -> {
        Log.d(this@OnboardingActivity.javaClass.simpleName, "$event $message")
      }

      8 -> {
        Log.d(this@OnboardingActivity.javaClass.simpleName, "$event $message")
      }

      9 -> {
        Log.d(this@OnboardingActivity.javaClass.simpleName, "$event $message")
      }

      10 -> {
        Log.d(this@OnboardingActivity.javaClass.simpleName, "$event $message")
        // Sets premium both in memory and in storage without looking at the message.
        isPremium = true
        val data = RoomThermometerApp.instance
        AppSettings.getInstance().setPremium(true)
      }

      11 -> {
        Log.d(this@OnboardingActivity.javaClass.simpleName, "$event $message")
      }

      12 -> {
        Log.d(this@OnboardingActivity.javaClass.simpleName, "$event $message")
      }

      13 -> {
        Log.d(this@OnboardingActivity.javaClass.simpleName, "$event $message")
      }

      else -> throw NoWhenBranchMatchedException()
    }
  }

  /**
   * Writing false makes onCreate send every later launch straight here. finish removes this
   * activity, so Back does not return to it.
   */
  fun finishOnboarding() {
    val d = RoomThermometerApp.instance
    val editor = AppSettings.getInstance().preferences.edit()
    editor.putBoolean("ONBOARDING_SCREEN_CODE_KEY", false)
    editor.apply()
    startActivity(Intent(this@OnboardingActivity, MainActivity::class.java))
    finish()
  }

  /**
   * isRationale chooses both the message text and the is_rationale argument. The dialog is not
   * cancelable, so the user has to answer through its listener.
   */
  private fun showPermissionRationale(isRationale: Boolean) {
    val message = getString(
      if (isRationale)
        R.string.permission_rationale_onboard_uses
      else R.string.permission_perm_xml_onboard_uses
    )
    val dialog = PermissionDialogFragment().apply {
      arguments = Bundle().apply {
        putBoolean("is_rationale", isRationale)
        putString("permission_msg", message)
      }
      listener = OnboardingResultCallback(this@OnboardingActivity, 2)
      isCancelable = false
    }
    dialog.show(supportFragmentManager, PermissionDialogFragment::class.simpleName)
  }

  /**
   * Jumps to the second page and stops any view animation running on the pager.
   */
  fun showSecondPage() {
    (_binding.viewPager as ViewPager2).currentItem = 1
    (_binding.viewPager as ViewPager2).clearAnimation()
  }

  /**
   * For value 0, the location check runs: if the permission is already granted the pager moves to
   * page 1, if a rationale is needed the dialog is shown, and otherwise fine and coarse location
   * are requested with code 100, which onRequestPermissionsResult answers. For 1011,
   * ManualLocationActivity opens with locate_extra_key set to false, and its result comes back
   * through locationLauncher. Any other value does nothing.
   */
  fun requestLocationPermission(itemSyncPage: Int) {
    when (itemSyncPage) {
      0 -> {
        Log.i(this@OnboardingActivity.javaClass.simpleName, "Requesting permission")
        when {
          ContextCompat.checkSelfPermission(this, permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED -> {
            (_binding.viewPager as ViewPager2).setCurrentItem(1)
          }
          ActivityCompat.shouldShowRequestPermissionRationale(this, permission.ACCESS_FINE_LOCATION) -> {
            showPermissionRationale(true)
          }
          else -> {
            ActivityCompat.requestPermissions(
              this,
              arrayOf(permission.ACCESS_FINE_LOCATION, permission.ACCESS_COARSE_LOCATION),
              100
            )
          }
        }
      }
      1011 -> {
        val intent = Intent(this@OnboardingActivity, ManualLocationActivity::class.java).apply {
          putExtra("locate_extra_key", false)
        }
        locationLauncher.launch(intent)
      }
    }
  }

  /**
   * Pages 2, 3, 4 and 6 are shown directly. Page 5 is shown only to premium users; everyone else
   * is sent to PremiumActivity, flagged as coming from onboarding, with the outcome delivered
   * through premiumLauncher. Any other value is ignored.
   */
  fun goToPage(page: Int) {
    when (page) {
      2 -> {
        (_binding.viewPager as ViewPager2).setCurrentItem(2)
      }
      3 -> {
        (_binding.viewPager as ViewPager2).setCurrentItem(3)
      }
      4 -> {
        (_binding.viewPager as ViewPager2).setCurrentItem(4)
      }
      5 -> {
        if (isPremium) {
          (_binding.viewPager as ViewPager2).setCurrentItem(5)
        } else {
          val intent = Intent(this@OnboardingActivity, PremiumActivity::class.java).apply {
            putExtra("IS_FROM_ONBOARD", true)
          }
          premiumLauncher.launch(intent)
        }
      }
      6 -> {
        (_binding.viewPager as ViewPager2).setCurrentItem(6)
      }
    }
  }
}
