// Stand-in for appcompat internals that TaggedDispatcher names.
package menus;

import android.view.MenuItem;

public interface MenuCallback {
    boolean onMenuItemSelected(OnboardingPageOwner menu, MenuItem item);

    void onMenuChanged(OnboardingPageOwner menu);
}
