/*
 * Premium purchase screen that shows subscription and lifetime prices, customer reviews, a
 * confetti burst and a pulsing arrow on the subscribe button. onCreate inflates the binding first,
 * because both viewPostInit and the billing callbacks write into its views. The screen then
 * registers with the shared billing client and starts a connection. When products arrive,
 * onBillingEvent picks the yearly offers and the lifetime offer and fills in the price texts. An
 * acknowledged purchase that is not pending marks the user premium and finishes with a result, and
 * onDestroy detaches the listener and the animators.
 */
package com.brirodex.roomtemp.premium

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.edgetoedge.EdgeToEdgeHelper
import app.util.AppSettings
import base.BaseActivity
import com.android.billingclient.api.Purchase
import com.brirodex.roomtemp.utils.AppUtils
import com.google.gson.Gson
import com.brirodex.roomtemp.R
import databinding.PremiumBinding
import kotlinx.coroutines.launch
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.core.models.Shape
import payments.BillingConnector
import payments.BillingEvent
import payments.BillingEventListener
import payments.BillingManager
import premium.ui.CompoundDrawableAnimator
import premium.ui.PremiumClickListener
import premium.ui.Review
import premium.ui.showImageCoroutine
import java.util.concurrent.TimeUnit

/**
 * Receives billing callbacks as a BillingEventListener, and only while it is registered between
 * onCreate and onDestroy.
 */
class PremiumActivity : BaseActivity(), BillingEventListener {

    companion object {
        private const val FIRST_INDEX = 0

        /**
         * Sets IS_FROM_ONBOARD to false and no PREMIUM_USER extra, so a screen started this way
         * reads isPremiumUser as false.
         */
        fun createIntent(activity: Activity): Intent =
            Intent(activity, PremiumActivity::class.java).putExtra("IS_FROM_ONBOARD", false)
    }

    lateinit var _binding: PremiumBinding
    var arrowAnimator: ValueAnimator? = null
    lateinit var billing: BillingConnector
    /**
     * Becomes true only on a non-pending acknowledged purchase, and is sent back as the
     * PREMIUM_USER result extra.
     */
    var premiumPurchased = false
    var selectedPlan = 0
    //----free trial support metadata
    var freeTrialIndex = -1
    /**
     * Like freeTrialIndex, this stays -1 until a matching offer is found, and then holds that
     * offer's position in subscriptionOfferDetails.
     */
    var fullPriceIndex = -1
    /**
     * Overwritten by whichever matching yearly offer the loop reaches last.
     */
    var yearlyPrice = ""
    var lifetimePrice = ""

    /**
     * Read from the launching intent once, on first access.
     */
    val isPremiumUser by lazy {
        intent.getBooleanExtra("PREMIUM_USER", false)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(AppUtils.wrapLocale(newBase))
    }

    /**
     * Most events are only logged; only a finished product query and an acknowledged purchase
     * change state or the UI.
     */
    override fun onBillingEvent(event: BillingEvent, data: String?) {
        when (event) {
            BillingEvent.CONNECTION_SUCCEEDED -> Log.d("PremiumActivity", "connection_success")
            BillingEvent.CONNECTION_FAILED -> Log.d("PremiumActivity", "connection_failed")
            BillingEvent.CONNECTION_DISCONNECTED -> Log.d("PremiumActivity", "connection_disconnect")
            BillingEvent.QUERY_PRODUCTS_COMPLETED -> {
                Log.d("PremiumActivity", "query_complete")
                //get yearly price and free trial if available
                val yearlyProduct = billing.findProduct("premium")

                // The outcome depends on offer order. With [base, trial], the base offer sees
                // freeTrialIndex -1 and shows the full price, then the trial offer replaces it
                // with trial text. With [trial, base], the base offer sees the trial already found
                // and keeps the trial text, but now with its own base price.
                yearlyProduct?.subscriptionOfferDetails?.let {
                    for (i in it.indices) {
                        val offer = it[i]
                        val basePlanId = offer.basePlanId
                        val offerId = offer.offerId
                        val pricing = offer.pricingPhases
                        if (basePlanId == "yearly" && offerId == "yearly-free-trial") {
                            freeTrialIndex = i
                            // Takes the second pricing phase, the price charged once the first
                            // (trial) phase ends.
                            val price = pricing.pricingPhaseList[FIRST_INDEX + 1].formattedPrice
                            yearlyPrice = price
                            showTrialPrice(price)
                            Log.d("PremiumActivity", "yearly-sub-free-trial-index $i")
                        }
                        // A base plan's own offer has no offerId, so this test handles both null
                        // and empty.
                        if (basePlanId == "yearly" && offerId.isNullOrEmpty()) {
                            fullPriceIndex = i
                            val price = pricing.pricingPhaseList[FIRST_INDEX].formattedPrice
                            yearlyPrice = price
                            if(freeTrialIndex != -1) {
                                //free trial is available, so keep the trial text
                                showTrialPrice(price)
                            } else {
                                showFullPrice(price) //show full price
                            }
                            Log.d("PremiumActivity", price)
                            // The yearly card always shows the base-plan price, whether or not a
                            // trial offer exists.
                            _binding.yearlyPriceText.text = price
                            Log.d("PremiumActivity", "yearly-sub-full-price-index $i")
                        }
                    }
                }

                val lifetimeProduct = billing.findProduct("lifetime")
                // When the lifetime product or its one-time offer is missing, lifetimePrice and
                // the lifetime text keep their previous values.
                val lifetimeOffer = lifetimeProduct?.oneTimePurchaseOfferDetails

                if (lifetimeOffer != null) {
                    val price = lifetimeOffer.formattedPrice
                    lifetimePrice = price //to store lifetime price
                    _binding.lifetimePriceText.text = price
                }
            }
            BillingEvent.QUERY_PRODUCTS_FAILED -> Log.d("PremiumActivity", "query_failed")
            BillingEvent.QUERY_PURCHASE_FINISHED -> Log.d("PremiumActivity", "purchase_query_complete")
            BillingEvent.QUERY_OWNED_PURCHASE_FAILED -> Log.d("PremiumActivity", "own-purchase-failed")
            BillingEvent.PURCHASE_COMPLETED -> {
                Log.d("PremiumActivity", "complete")
            }
            BillingEvent.PURCHASE_FAILED -> Log.d("PremiumActivity", "failed" + data)
            BillingEvent.PURCHASE_CANCELED -> Log.d("PremiumActivity", "cancelled")
            BillingEvent.ACKNOWLEDGE_COMPLETED -> {
                // The event data is parsed as JSON into a Purchase, so the purchase state can be
                // checked before premium is granted.
                val purchase = Gson().fromJson(data, Purchase::class.java)
                // Pending purchases are not granted; the screen stays open until a later
                // acknowledgement arrives.
                if (purchase.purchaseState != Purchase.PurchaseState.PENDING) {
                    premiumPurchased = true
                    AppSettings.getInstance().setPremium(true)
                    if(isPremiumUser) returnPremiumResult()
                    else returnPremiumResult()
                }
                Log.d("PremiumActivity", "ack-succeeded")
            }
            BillingEvent.ACKNOWLEDGE_FAILED -> Log.d("PremiumActivity", "ack-failed")
            BillingEvent.CONSUME_PURCHASE_SUCCEEDED -> {
                Log.d("PremiumActivity", "consume-purchase-success")
            }
            BillingEvent.CONSUME_PURCHASE_FAILED -> Log.d("PremiumActivity", "consume-purchase-failed")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, so the theme mode is set before the activity and its views
        // are created.
        AppUtils.applyThemeMode()
        super.onCreate(savedInstanceState)
        EdgeToEdgeHelper.enableEdgeToEdge(this)
        _binding = PremiumBinding.inflate(layoutInflater)
        setContentView(_binding.premiumMain)
        EdgeToEdgeHelper.applyInsetsPadding(_binding.premiumMain)
        viewPostInit()

        val colors = listOf(0x1E70FA, 0xFFC107, 0x2196F3, 0xFF9900)
        val timeUnit = TimeUnit.MILLISECONDS
        // emit for 100 ms, spread over 100 particles
        val emitterConfig = Emitter(100L, timeUnit).max(100)
        // The emitter sits at the horizontal centre of the confetti view and 30% of its height
        // down.
        val spread = Position.Relative(0.5, 0.3)
        val shapes = listOf(Shape.Square)
        val particleSystem =
            Party(shapes = shapes, colors = colors, position = spread, emitter = emitterConfig)

        // register the burst with the view and redraw it
        _binding.confettiView.run {
            start(particleSystem)
            invalidate()
        }

        // The reviews are fixed in code and appear in this list order.
        val reviews = mutableListOf<Review>()
        reviews.add(
            Review(
                "January 11, 2024", "Jordan P. Ellis",
                "Finally found a weather app focusing on indoor weather. " +
                        "If you want the best forget the rest! This is the absolute best!!"
            )
        )
        reviews.add(
            Review(
                "February 1, 2024", "Casey Brooks",
                "Great app. Simple, accurate and reliable. " +
                        "The other information they provide is just icing on the cake."
            )
        )
        reviews.add(
            Review(
                "October 23, 2023", "Taylor M Reed",
                "It does what it said it would do, even better than what I thought it would... " +
                        "It's easy to use & intuitive... Good job to the developers thank you.."
            )
        )
        reviews.add(
            Review(
                "February 7, 2023", "jt_weather",
                "Wow! Ok. Developer claimed the algorithm makes the thermometer more accurate the more you use it. " +
                        "I literally watched this happen over the past several days. " +
                        "Pretty impressive. Also it is exactly what it claims to be, a thermometer, no extra bells, whistles or bs. I like it!"
            )
        )

        reviews.add(
            Review(
                "February 1, 2024", "Morgan Hale",
                "This one shows almost exact value (0.1 \u2070C difference!) that my wall thermometer shows. " +
                        "It is clear that app uses smart algorithms or AI to estimate room temp. " +
                        "I am keeping this one on phone."
            )
        )

        _binding.reviewsContainer.run {
            // Each row is inflated with attachToRoot false and then added, so it takes its layout
            // params from reviewsContainer and is added exactly once.
            for (index in reviews.indices) {
                val view = LayoutInflater.from(this@PremiumActivity)
                    .inflate(R.layout.review_layout, this, false)
                // The non-null assertions fail at once if review_layout lacks any of these ids.
                val dateText = view.findViewById<TextView>(R.id.date)!!
                val nameText = view.findViewById<TextView>(R.id.userName)!!
                val reviewText = view.findViewById<TextView>(R.id.reviewContent)!!
                dateText.text = reviews[index].date
                nameText.text = reviews[index].userName
                reviewText.text = reviews[index].reviewContent
                addView(view)
            }
        }

        // The client comes from a shared manager and can outlive this activity. That is why
        // registration is guarded against duplicates here and undone in onDestroy.
        billing = BillingManager.getInstance(this).client
        billing.run {
            if (!listeners.contains(this@PremiumActivity)) {
                listeners.add(this@PremiumActivity)
            }
            // Results of this connection and the product query that follows come back through
            // onBillingEvent.
            startConnection(createBillingClient(), 0, ArrayList(), ArrayList())
        }

        // Launched in lifecycleScope, so the coroutine is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            showImageCoroutine(this@PremiumActivity)
        }

        // Each control gets a PremiumClickListener with its own integer from 0 to 5. That integer
        // is the only thing that tells the handlers apart.
        _binding.subscribeButton.setOnClickListener(
            PremiumClickListener(
                this, 0
            )
        )
        _binding.yearlyCard.setOnClickListener(
            PremiumClickListener(
                this, 1
            )
        )
        _binding.lifetimeCard.setOnClickListener(
            PremiumClickListener(
                this, 2
            )
        )
        _binding.restoreText.setOnClickListener(
            PremiumClickListener(
                this, 3
            )
        )
        _binding.privacyText.setOnClickListener(
            PremiumClickListener(
                this, 4
            )
        )
        _binding.closeButton.setOnClickListener(
            PremiumClickListener(
                this, 5
            )
        )
    }

    private fun viewPostInit() {
        // The relative array is ordered start, top, end, bottom, so index 2 is the end drawable.
        val compoundDrawables = _binding.subscribeButton.compoundDrawablesRelative
        val oldDrawable = compoundDrawables[2]
        if (oldDrawable != null) {
            //mutate so changes don't affect other users of the drawable
            val mutableDrawable = oldDrawable.mutate()
           // Counts 0 to 40 over 600 ms and then back again, forever. One full pulse takes 1200
           // ms, and each value is handed to CompoundDrawableAnimator.
           arrowAnimator = ValueAnimator.ofInt(0, 40).apply {
                duration = 600
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
                addUpdateListener(
                    CompoundDrawableAnimator(
                        mutableDrawable,
                        _binding.subscribeButton,
                        compoundDrawables
                    )
                )
                start()
            }

        }
    }

    fun returnPremiumResult() {
        // The caller reads PREMIUM_USER from the result. It is false unless an acknowledged
        // purchase set premiumPurchased.
        val intent = Intent().apply {
            putExtra("PREMIUM_USER", premiumPurchased)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    fun showTrialPrice(price: String) {
        // The price comes first and the resource text is appended directly, with no separator
        // added here.
        _binding.priceDescriptionText.text =
            price + resources.getString(R.string.after_free_trial)
        _binding.subscribeButton.text = resources.getString(R.string.start_trial)
    }

    fun showFullPrice(price: String) {
        // The same layout as showTrialPrice, but with full-price wording and the subscription
        // button label.
        _binding.priceDescriptionText.text =
            price + resources.getString(R.string.value_price)
        _binding.subscribeButton.text = resources.getString(R.string.get_subscription)
    }

    /**
     * Back navigation is swallowed, so this screen closes only through finish calls made
     * elsewhere, such as returnPremiumResult.
     */
    override fun onBackPressed() {
        //do nothing
    }

    override fun onDestroy() {
        super.onDestroy()

        //ensure that no refs remained
        _binding.closeButton.animate().setListener(null).cancel()

        // The update listener holds the button and its drawables. Removing listeners before
        // cancelling stops the infinite animator from keeping the views alive.
        arrowAnimator?.run {
            removeAllUpdateListeners()
            removeAllListeners()
            cancel()
            arrowAnimator = null
        }

        // Guarded because billing is lateinit and would throw if onCreate stopped before assigning
        // it.
        if (::billing.isInitialized) {
            billing.listeners.remove(this)
        }
        Log.d("PremiumActivity", "end-connection")
    }
}
