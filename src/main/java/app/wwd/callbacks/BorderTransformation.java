/*
 * Wraps a Glide bitmap in a colored frame. transform draws the source onto a new, larger ARGB_8888
 * bitmap, offset by the border width, and strokes a rounded rectangle over the edge band.
 * updateDiskCacheKey feeds the same three fields into the cache key, so borders with different
 * settings are cached separately. The constructor sets the three final fields once, and both
 * methods read them.
 */
package app.wwd.callbacks;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.security.MessageDigest;

/**
 * Glide BitmapTransformation that adds a colored border around bitmaps.
 * Draws a stroke in the specified color around the image.
 */
public final class BorderTransformation extends BitmapTransformation {
    public final float borderWidth;
    public final float radius;
    public final int color;

    /**
     * Creates a border transformation.
     *
     * @param borderWidth border width in pixels
     * @param radius      corner radius in pixels
     * @param color       border color (ARGB)
     */
    public BorderTransformation(float borderWidth, float radius, int color) {
        this.borderWidth = borderWidth;
        this.color = color;
        this.radius = radius;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        Intrinsics.checkNotNullParameter(messageDigest, "messageDigest");
        // The key joins the fields with no separators, so width 4.0, color -1 and radius 8.0 give
        // "BorderTransformation4.0-18.0".
        String id = "BorderTransformation" + borderWidth + color + radius;
        byte[] bytes = id.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        messageDigest.update(bytes);
    }

    @Override
    public final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Intrinsics.checkNotNullParameter(pool, "pool");
        Intrinsics.checkNotNullParameter(toTransform, "toTransform");

        // The width is truncated for sizing, so a 2.7 border adds 2 pixels on each side, while the
        // drawing below still uses the float value.
        int bw = (int) borderWidth;
        // The output bitmap is created directly rather than taken from the pool, and its size
        // ignores outWidth and outHeight: a 100x80 source with a 4 pixel border yields a 108x88
        // bitmap.
        Bitmap result = Bitmap.createBitmap(toTransform.getWidth() + bw * 2, toTransform.getHeight() + bw * 2, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(result, "createBitmap(...)");

        Canvas canvas = new Canvas(result);
        // Drawing at an offset of borderWidth on both axes leaves an empty band of that width on
        // every side for the stroke.
        canvas.drawBitmap(toTransform, borderWidth, borderWidth, null);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(borderWidth);

        // A stroke is centered on its path, so insetting the rectangle by half the width keeps the
        // whole stroke inside the bitmap; with width 4 the path runs 2 pixels in and the stroke
        // covers pixels 0 to 4, exactly the band left free above.
        float inset = borderWidth / 2.0f;
        RectF rect = new RectF(inset, inset, canvas.getWidth() - inset, canvas.getHeight() - inset);
        canvas.drawRoundRect(rect, radius, radius, paint);

        return result;
    }
}
