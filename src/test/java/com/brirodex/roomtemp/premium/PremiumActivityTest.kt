/*
 * Robolectric tests that open PremiumActivity, act through its view binding and its billing
 * object, and check the result it hands back and whether AppSettings marks the user premium. Each
 * test begins from cleared preferences, builds the activity with IS_FROM_ONBOARD false, and idles
 * the main looper so work posted during setup has run. Purchase outcomes are injected by calling
 * billing.onPurchasesUpdated with an OK BillingResult, so no Play billing flow takes part.
 */
package com.brirodex.roomtemp.premium

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.util.AppSettings
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PremiumActivityTest {

    @Before
    fun notPremium() {
        // commit() writes synchronously, so a premium flag left by an earlier test is gone before
        // open() builds the activity.
        AppSettings.getInstance().preferences.edit().clear().commit()
    }

    private fun open(): PremiumActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PremiumActivity::class.java)
            .putExtra("IS_FROM_ONBOARD", false)
        val activity = Robolectric.buildActivity(PremiumActivity::class.java, intent).setup().get()
        // Runs everything queued on the main looper during creation, so the asserted texts are in
        // place.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun showsStandInPricesAndClosingUnpaidReturnsNoPremium() {
        val activity = open()
        with(activity._binding) {
            assertEquals("\$9.99", yearlyPriceText.text.toString())
            assertEquals("\$24.99", lifetimePriceText.text.toString())
            assertEquals(5, reviewsContainer.childCount)
            // Before any card is clicked, the description starts with the yearly price.
            assertTrue(priceDescriptionText.text.startsWith("\$9.99"))

            lifetimeCard.performClick()
            subscribeButton.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // Choosing lifetime and tapping subscribe with no purchase result must leave the
            // activity open.
            assertFalse(activity.isFinishing)

            closeButton.performClick()
        }
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The default here is true, so this passes only if PREMIUM_USER is present and false.
        assertFalse(shadowOf(activity).resultIntent.getBooleanExtra("PREMIUM_USER", true))
        assertFalse(AppSettings.getInstance().isPremium())
    }

    @Test
    fun acknowledgedPurchaseReturnsPremiumUser() {
        val activity = open()
        activity._binding.subscribeButton.performClick()
        val paid = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        // The product is "premium" with purchaseState 0, which Purchase reports as purchased.
        val purchase = Purchase(
            "{\"productId\":\"premium\",\"purchaseToken\":\"token-1\",\"purchaseState\":0}", "signature"
        )
        activity.billing.onPurchasesUpdated(paid, listOf(purchase))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        // The default here is false, so the extra must be present and true.
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("PREMIUM_USER", false))
        assertTrue(AppSettings.getInstance().isPremium())
    }

    @Test
    fun pendingPurchaseGrantsNothing() {
        val activity = open()
        val paid = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        // purchaseState 4 in the purchase JSON is what Purchase reports as pending.
        val pending = Purchase(
            "{\"productId\":\"lifetime\",\"purchaseToken\":\"token-2\",\"purchaseState\":4}", "signature"
        )
        activity.billing.onPurchasesUpdated(paid, listOf(pending))
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(activity.isFinishing)
        // isPurchased stays false for the pending product, so a pending state records nothing.
        assertFalse(activity.billing.isPurchased("lifetime"))
        assertFalse(AppSettings.getInstance().isPremium())
    }
}
