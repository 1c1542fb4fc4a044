// Stand-in for androidx.core's SoftwareKeyboardControllerCompat: holds the window's decor view.
package keyboard

import android.view.View

class DecorViewHelper(val view: View)
