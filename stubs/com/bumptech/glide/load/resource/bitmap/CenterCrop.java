// Stand-in for Glide's CenterCrop: the picture fills the view, cropped in the middle.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;
import com.bumptech.glide.load.Transformation;

/**
 * Empty here, whereas Glide's CenterCrop extends BitmapTransformation and crops the bitmap.
 */
public class CenterCrop implements Transformation<Bitmap> {
}
