/*
 * Subclass of SystemInsetsFlags that forwards every constructor argument except the
 * AdSizeCalculator, which it keeps in the public final field named listener.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;

import advertising.AdSizeCalculator;

public final class NativeAdWrapper extends SystemInsetsFlags {
    public final AdSizeCalculator listener;

    public NativeAdWrapper(Context context, String adUnitId, Bundle extras, int maxCacheDuration, AdSizeCalculator adLoadListener, String adScreen) {
        super(context, adUnitId, extras, maxCacheDuration, adScreen);
        this.listener = adLoadListener;
    }
}
