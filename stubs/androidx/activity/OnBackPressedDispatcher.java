// Stand-in for androidx.activity's OnBackPressedDispatcher: with no callbacks added, a back press runs the activity's default.
package androidx.activity;

public final class OnBackPressedDispatcher {
    private final Runnable fallback;

    public OnBackPressedDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    /**
     * Callbacks cannot be added here, so every press runs the fallback.
     */
    public void onBackPressed() {
        if (fallback != null) {
            fallback.run();
        }
    }
}
