package app.task

import android.content.Context
import android.content.Intent
import com.brirodex.roomtemp.navigation.NavigationActivity

object ProtocolUtil {
    /** Opens the screen host on the named destination ("wallpaper" or "widget"). */
    @JvmStatic
    fun createIntent(context: Context, destination: String): Intent =
        Intent(context, NavigationActivity::class.java).putExtra("destination_key", destination)
}
