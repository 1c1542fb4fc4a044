// Stand-in for Glide's Transformation marker.
package com.bumptech.glide.load;

/**
 * Declares nothing, whereas Glide's Transformation extends Key and declares transform.
 */
public interface Transformation<T> {
}
