/*
 * Global-layout listener whose callback only reads MainActivity.INITIAL_STATE and changes nothing.
 */
package app.ui;

import android.view.ViewTreeObserver;

import com.brirodex.roomtemp.MainActivity;

public final class EmptyLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    @Override
    public final void onGlobalLayout() {
        int i = MainActivity.INITIAL_STATE;
    }
}
