/*
 * Turns a tap on an FAQ screen action into one of three actions, chosen by the mode fixed at
 * construction.
 */
package faq

import android.content.Intent
import android.net.Uri
import android.view.View
import callbacks.DialogHost
import com.brirodex.roomtemp.R
import com.brirodex.roomtemp.faq.FaqActivity

/**
 * Mode 0 writes to support, 1 opens the report dialog and 2 shows the privacy policy.
 */
class FaqActionClickListener(private val activity: FaqActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            // ACTION_SENDTO with mailto: data offers only mail apps. The address and subject come
            // from string resources.
            0 -> {
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(activity.getString(R.string.support_email)))
                intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name))
                activity.startActivity(intent)
            }

            // A new FaqFragment is made on each tap and given a DialogHost over this activity
            // before it is shown.
            1 -> {
                val fragment = FaqFragment()
                fragment.dialogHost = DialogHost(activity)
                fragment.show(activity.supportFragmentManager, "FaqFragment")
            }

            else -> {
                // Every mode other than 0 and 1 lands here and opens the privacy page in a viewer.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://legal.example/privacy")
                activity.startActivity(intent)
            }
        }
    }
}
