/*
 * Host stand-in for the qiyukf Unicorn customer-service SDK (not served here): the image loader the
 * app gives the SDK for its screens.
 */
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {
    Bitmap loadImageSync(String uri, int width, int height);

    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
