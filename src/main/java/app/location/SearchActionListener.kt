/*
 * Runs a place search when the keyboard's search key is pressed, then hides the keyboard, shows
 * the search results and hides the card.
 */
package app.location

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.brirodex.roomtemp.location.ManualLocationActivity

class SearchActionListener(private val activity: ManualLocationActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // only the IME search action is handled
        if (actionId != 3) {
            // 3 is EditorInfo.IME_ACTION_SEARCH; returning false leaves other actions to default
            // handling.
            return false
        }
        activity.searchByQuery((activity.binding.k as EditText).text.toString())
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        activity.currentFocus?.let { focusedView ->
            imm.hideSoftInputFromWindow(focusedView.windowToken, 0)
        }
        activity.showSearchList()
        activity.hideCard()
        // true marks the action as consumed.
        return true
    }
}
