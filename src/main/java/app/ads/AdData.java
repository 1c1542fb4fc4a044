/*
 * Abstract holder for the public fields of one loaded native ad, from text and rating to icon,
 * media views and the platform's native object; subclasses bind them to a layout in registerViews.
 */
package app.ads;

import android.os.Bundle;
import android.view.View;

import com.facebook.ads.AdOptionsView;

import media.NativeImage;
import model.MediaContent;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class AdData {
    public boolean isReady;
    public Bundle extraData;
    public boolean videoEnabled;
    public MediaContent mediaView;
    public View mediaContainer;
    public NativeImage icon;
    public String headline;
    public String body;
    public String advertiser;
    public Double starRating;
    public String price;
    public String store;
    public String callToAction;
    public ArrayList images;
    public AdOptionsView adOptionsView;
    public Object nativeObject;
    public boolean hasOverride;

    public AdData() {
        // Only extraData is created up front, so it starts as an empty Bundle while the other
        // reference fields start null.
        extraData = new Bundle();
    }

    public void reset() {}

    public abstract void registerViews(View view, HashMap images);
}
