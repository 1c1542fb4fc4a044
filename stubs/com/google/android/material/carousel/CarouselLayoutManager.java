// Stand-in for material internals that DispatchRunnable names.
package com.google.android.material.carousel;

public class CarouselLayoutManager {
    public void n0() {
    }
}
