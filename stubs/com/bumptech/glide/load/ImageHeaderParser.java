// Stand-in for com.bumptech.glide.load.ImageHeaderParser
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public interface ImageHeaderParser {
    int UNKNOWN_ORIENTATION = -1;

    enum ImageType {
        GIF, JPEG, PNG_A, PNG, WEBP_A, WEBP, UNKNOWN
    }

    ImageType getType(InputStream is) throws IOException;

    ImageType getType(ByteBuffer byteBuffer) throws IOException;

    int getOrientation(InputStream is, ArrayPool byteArrayPool) throws IOException;
}
