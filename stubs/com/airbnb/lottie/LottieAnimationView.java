// Stand-in for Lottie's LottieAnimationView: shows a solid placeholder for the named animation and records its playing state.
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;

public class LottieAnimationView extends android.widget.ImageView {
    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean playing;
    private int animationRes;

    /**
     * Unlike Lottie, which loads and plays the animation, this only stores the id and shows a
     * solid fill.
     */
    public void setAnimation(int rawRes) {
        animationRes = rawRes;
        setImageDrawable(new android.graphics.drawable.ColorDrawable(0xFF90CAF9));
    }

    public void setAnimation(String assetName) {
        setImageDrawable(new android.graphics.drawable.ColorDrawable(0xFF90CAF9));
    }

    public int getAnimationRes() {
        return animationRes;
    }

    public void playAnimation() {
        playing = true;
    }

    public void pauseAnimation() {
        playing = false;
    }

    public void cancelAnimation() {
        playing = false;
    }

    public boolean isAnimating() {
        return playing;
    }

    /**
     * The count is ignored.
     */
    public void setRepeatCount(int count) {
    }
}
