/*
 * Handles each click on the premium screen, with one listener per button told apart by the type
 * code it was built with. Plan-card clicks store the chosen plan on the activity and restyle the
 * cards and price texts. The purchase click reads that stored plan and starts billing only if the
 * product isn't already owned. Other codes open the membership page or the privacy policy. The
 * listener holds no state of its own: selectedPlan, the prices and the offer indices all live on
 * the activity.
 */
package premium.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import payments.PurchaseCallback
import com.brirodex.roomtemp.R
import com.brirodex.roomtemp.premium.PremiumActivity

internal class PremiumClickListener(
  private val activity: PremiumActivity,
  private val type: Int,
) : View.OnClickListener {
  override fun onClick(v: View) {
    with (activity) {
      // Type codes are the private constants in the companion object; any value outside 0..4
      // reaches the else branch.
      when (type) {
        SELECTED_LIFETIME -> {
          selectedPlan = PLAN_LIFETIME
          _binding.yearlyCard.setBackgroundResource(R.drawable.premium_button_off)
          _binding.lifetimeCard.setBackgroundResource(R.drawable.premium_button_on)
          // Built by plain concatenation, so the suffix resource must carry any leading space it
          // needs.
          val priceWithDiscount = lifetimePrice + resources.getString(R.string.premium_lifetime_suffix) + ", " +
            resources.getString(R.string.premium_only_once)
          _binding.priceDescriptionText.text = priceWithDiscount
          val price = resources.getString(R.string.premium_lifetime_pay)
          _binding.subscribeButton.text = price
        }
        SELECTED_YEARLY -> {
          selectedPlan = PLAN_SUBSCRIPTION
          _binding.yearlyCard.setBackgroundResource(R.drawable.premium_button_on)
          _binding.lifetimeCard.setBackgroundResource(R.drawable.premium_button_off)
          // An index of -1 means the offer was not found, so the trial price is shown only when a
          // trial exists.
          if (freeTrialIndex != -1) {
            showTrialPrice(yearlyPrice)
          } else {
            showFullPrice(yearlyPrice)
          }
        }
        PURCHASE_PLAN -> {
          // selectedPlan holds whatever the last plan click set; if it matches neither constant,
          // the click does nothing.
          when (selectedPlan) {
            PLAN_SUBSCRIPTION -> {
              if (activity.billing.isPurchased("premium")) {
                Toast.makeText(activity, "You are already premium member.", Toast.LENGTH_SHORT).show()
              } else if (freeTrialIndex != -1) {
                activity.billing.launchPurchase(this@with, "premium", PurchaseCallback(28))
              } else if (fullPriceIndex != -1) {
                activity.billing.launchPurchase(this@with, "premium", PurchaseCallback(30))
              }
            }
            PLAN_LIFETIME -> {
              if (activity.billing.isPurchased("lifetime")) {
                Toast.makeText(activity, "You are already premium member.", Toast.LENGTH_SHORT).show()
              } else {
                activity.billing.launchPurchase(this@with, "lifetime")
              }
            }
          }
        }
        SELECTED_MEMBERSHIP -> {
          val billing = activity.billing
          // The account page opens if either product is owned; otherwise a toast says there is no
          // membership.
          listOf("premium", "lifetime").firstOrNull {
            billing.isPurchased(it)
          }?.let {
            try {
              val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/account/subscriptions?sku=premium&package=com.brirodex.roomtemp")
              )
              activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
              with (activity) {
                Toast.makeText(this, e.message, Toast.LENGTH_SHORT).show()
              }
            }
          } ?: run {
            Toast.makeText(
              activity,
              "You have no active membership yet.",
              Toast.LENGTH_SHORT
            ).show()
          }
        }
        SHOW_POLICY -> {
          val intent = Intent(Intent.ACTION_VIEW)
          intent.data = Uri.parse("https://app-docs.example/privacy")
          activity.startActivity(intent)
        }
        else -> {
          if (activity.premiumPurchased) {
            activity.returnPremiumResult()
          } else {
            activity.returnPremiumResult()
          }
        }
      }
    }
  }

  companion object {
    private const val PURCHASE_PLAN = 0
    private const val SELECTED_YEARLY = 1
    private const val SELECTED_LIFETIME = 2
    private const val SELECTED_MEMBERSHIP = 3
    private const val SHOW_POLICY = 4

    // Values of PremiumActivity.selectedPlan
    private const val PLAN_SUBSCRIPTION = 0
    private const val PLAN_LIFETIME = 2
  }
}
