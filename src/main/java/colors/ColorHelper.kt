/*
 * A @JvmStatic pass-through to Context.getColorStateList for Java callers.
 */
package colors

import android.content.Context
import android.content.res.ColorStateList

object ColorHelper {
    @JvmStatic
    fun getColorStateList(context: Context, id: Int): ColorStateList? = context.getColorStateList(id)
}
