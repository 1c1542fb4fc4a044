/*
 * Wraps every screen's base context through AppUtils.wrapLocale before it is attached.
 */
package base

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.brirodex.roomtemp.utils.AppUtils

/**
 * The screens' base: each one is shown in the language the user chose.
 */
open class BaseActivity : AppCompatActivity() {
    override fun attachBaseContext(newBase: Context) {
        // Wrapping here, before any resources are read, makes them resolve through the wrapped
        // context.
        super.attachBaseContext(AppUtils.wrapLocale(newBase))
    }
}
