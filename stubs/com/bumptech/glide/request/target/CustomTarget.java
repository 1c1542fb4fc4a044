// Stand-in for Glide's CustomTarget: a target the caller writes itself.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.transition.Transition;

public abstract class CustomTarget<T> implements Target<T> {
    @Override
    public abstract void onResourceReady(T resource, Transition<? super T> transition);

    public abstract void onLoadCleared(Drawable placeholder);

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }
}
