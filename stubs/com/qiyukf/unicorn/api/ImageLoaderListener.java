/*
 * Host stand-in for the qiyukf Unicorn customer-service SDK (not served here): told when an image
 * that UnicornImageLoader.loadImage loads is ready or failed.
 */
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface ImageLoaderListener {
    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed(Throwable throwable);
}
