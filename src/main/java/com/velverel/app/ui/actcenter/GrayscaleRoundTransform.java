/*
 * Glide bitmap transformation with two behaviours picked by constructor: the no-argument
 * constructor sets mode 0, which turns the image grey, and the int constructor sets mode 1, which
 * center-crops to the requested size and paints the result with rounded corners. Glide calls
 * transform with the source bitmap and target size, and updateDiskCacheKey picks a key writer by
 * mode. The corner radius sits in a static field, so all instances share it.
 */
package com.velverel.app.ui.actcenter;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.ThumbnailUtils;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

import elritix.io.component.utils.DensityUtils;

public final class GrayscaleRoundTransform extends BitmapTransformation {
    /**
     * Set in pixels by the int constructor; the last one built decides the radius that every
     * mode-1 instance draws with.
     */
    public static float radius;
    public final int mode;

    public GrayscaleRoundTransform() {
        this.mode = 0;
    }

    private final void writeGrayscaleKey(MessageDigest messageDigest) {
    }

    private final void writeRoundKey(MessageDigest messageDigest) {
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        int currentMode = this.mode;
        if (currentMode != 0) {
            if (currentMode != 1) {
                return;
            }
            writeRoundKey(messageDigest);
        } else {
            writeGrayscaleKey(messageDigest);
        }
    }

    @Override
    public final Bitmap transform(BitmapPool bitmapPool, Bitmap toTransform, int outWidth, int outHeight) {
        // Mode 0 ignores outWidth, outHeight and the pool; every other mode takes the
        // rounded-corner path.
        switch (this.mode) {
            case 0:
                int width = toTransform.getWidth();
                int height = toTransform.getHeight();
                int[] pixels = new int[width * height];
                toTransform.getPixels(pixels, 0, width, 0, 0, width, height);
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        int index = (y * width) + x;
                        int pixel = pixels[index];
                        // Weighted luminance of the blue, green and red channels.
                        int gray = (int) ((pixel & 0xff) * 0.11
                                + (((0xff00 & pixel) >> 8) * 0.59 + ((0xff0000 & pixel) >> 16) * 0.3));
                        // Example: 0xFF336699 gives 153*0.11 + 102*0.59 + 51*0.3 = 92.31,
                        // truncated to 92, which is then written to red, green and blue with full
                        // alpha.
                        pixels[index] = gray | ((gray << 16) | 0xff000000 | (gray << 8));
                    }
                }
                // RGB_565 has no alpha channel, which matches the fully opaque pixels written
                // above.
                Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                createBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                return ThumbnailUtils.extractThumbnail(createBitmap, width, height);
            default:
                Bitmap cropped = TransformationUtils.centerCrop(bitmapPool, toTransform, outWidth, outHeight);
                // The output comes from the pool at the cropped size in ARGB_8888 so the cut-away
                // corners can stay transparent.
                Bitmap bmp = bitmapPool.get(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bmp);
                Paint paint = new Paint();
                paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                paint.setAntiAlias(true);
                RectF rectF = new RectF(0.0f, 0.0f, cropped.getWidth(), cropped.getHeight());
                float cornerRadius = radius;
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
                // Square off everything below the top 100 pixels so only the top corners stay rounded.
                canvas.drawRect(new RectF(0.0f, 100.0f, cropped.getWidth(), cropped.getHeight()), paint);
                return bmp;
        }
    }

    public GrayscaleRoundTransform(int cornerRadius) {
        this.mode = 1;
        float scaledRadius = DensityUtils.dpToPx((float) cornerRadius);
        // The dp argument is converted to pixels before it replaces the shared radius.
        radius = scaledRadius;
    }
}
