// Stand-in for com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
package com.bumptech.glide.load.engine.bitmap_recycle;

/** A pool of reusable byte arrays; the stand-in keeps none, so buffers are plain allocations. */
public interface ArrayPool {
}
