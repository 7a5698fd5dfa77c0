/*
 * Scales a bitmap so it covers the requested output size, centers it horizontally and pins its
 * bottom edge to the bottom of the output, cutting off whatever overflows at the top. transform
 * draws into a pooled bitmap through a scale-then-translate matrix. updateDiskCacheKey, equals and
 * hashCode use only fixed values, so Glide's caches treat every instance as the same
 * transformation.
 */
package app.wwd.callbacks;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import com.bumptech.glide.util.Util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.security.MessageDigest;

/**
 * Glide BitmapTransformation that crops an image to fill the target area,
 * anchored to the bottom of the image.
 */
public final class CropBottomTransformation extends BitmapTransformation {
    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        Intrinsics.checkNotNullParameter(messageDigest, "messageDigest");
        byte[] bytes = "crop_bottom_transformation".getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        messageDigest.update(bytes);
    }

    @Override
    public final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Intrinsics.checkNotNullParameter(pool, "pool");
        Intrinsics.checkNotNullParameter(toTransform, "toTransform");

        // Taking the larger ratio makes the scaled image at least as large as the output on both
        // axes; a 200x400 source for a 100x100 output gives ratios 0.5 and 0.25, so the scale is
        // 0.5 and the scaled image is 100x200.
        float scale = Math.max((float) outWidth / toTransform.getWidth(),
                (float) outHeight / toTransform.getHeight());
        int scaledWidth = Math.round(toTransform.getWidth() * scale);
        int scaledHeight = Math.round(toTransform.getHeight() * scale);

        // The result comes from Glide's pool at exactly the output size, so any part of the scaled
        // image outside it is clipped.
        Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(result, "get(...)");

        Canvas canvas = new Canvas(result);
        Matrix m = new Matrix();
        // postTranslate after setScale shifts in output pixels; in the 100x200 example the x shift
        // is 0 and the y shift is 100 - 200 = -100, so the top 100 rows fall outside the canvas.
        m.setScale(scale, scale);
        // Anchor to bottom: translate so that y = outHeight - scaledHeight
        m.postTranslate((outWidth - scaledWidth) / 2f, outHeight - scaledHeight);

        // FILTER_BITMAP_FLAG turns on bilinear filtering, which smooths the image when the matrix
        // scales it.
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, m, paint);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // Any two instances are equal, which agrees with the constant cache key and hash code.
        return other instanceof CropBottomTransformation;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(-1188390098, 17);
    }
}
