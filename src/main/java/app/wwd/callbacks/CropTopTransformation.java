/*
 * Scales a bitmap so it covers the requested output size, centers it horizontally and keeps its
 * top edge at the top of the output, so any overflow is cut from the bottom. transform draws into
 * a pooled bitmap through a scale-then-translate matrix. updateDiskCacheKey, equals and hashCode
 * use only fixed values, so all instances count as one transformation for caching.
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
 * anchored to the top of the image.
 */
public final class CropTopTransformation extends BitmapTransformation {
    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        Intrinsics.checkNotNullParameter(messageDigest, "messageDigest");
        byte[] bytes = "crop_top_transformation".getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        messageDigest.update(bytes);
    }

    @Override
    public final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Intrinsics.checkNotNullParameter(pool, "pool");
        Intrinsics.checkNotNullParameter(toTransform, "toTransform");

        // The larger of the two ratios makes the image cover both output dimensions, leaving
        // overflow on at most one axis.
        float scale = Math.max((float) outWidth / toTransform.getWidth(),
                (float) outHeight / toTransform.getHeight());
        int scaledWidth = Math.round(toTransform.getWidth() * scale);
        int scaledHeight = Math.round(toTransform.getHeight() * scale);

        // The result is pooled at exactly outWidth by outHeight, and anything drawn beyond it is
        // clipped.
        Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(result, "get(...)");

        Canvas canvas = new Canvas(result);
        Matrix m = new Matrix();
        // With a 400x200 source and a 100x100 output, the scale is 0.5 and the scaled image is
        // 200x100, so the x shift (100 - 200) / 2 = -50 trims 50 pixels from each side while y
        // stays at 0.
        m.setScale(scale, scale);
        // Anchor to top: translate so that y = 0
        m.postTranslate((outWidth - scaledWidth) / 2f, 0);

        // Bilinear filtering smooths the scaled drawing.
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, m, paint);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // Equality ignores state because there is none, matching the fixed key and hash.
        return other instanceof CropTopTransformation;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(1752837442, 17);
    }
}
