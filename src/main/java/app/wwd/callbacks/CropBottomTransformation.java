package app.wwd.callbacks;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.security.MessageDigest;

/**
 * Glide BitmapTransformation that crops an image to fill the target area,
 * anchored to the bottom of the image.
 */
public final class CropBottomTransformation extends I2.e_2 {
    @Override
    public final void b(MessageDigest messageDigest) {
        W7.u_2.q(messageDigest, "messageDigest");
        // A fixed key is enough because the class has no parameters; equals and hashCode match
        // this.
        byte[] bytes = "crop_bottom_transformation".getBytes(A8.a_2.a);
        W7.u_2.p(bytes, "this as java.lang.String).getBytes(charset)");
        messageDigest.update(bytes);
    }

    @Override
    public final Bitmap c(C2.d_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
        W7.u_2.q(pool, "pool");
        W7.u_2.q(toTransform, "toTransform");

        // The larger ratio makes the image cover the target. A 100x200 source into 100x100 scales
        // by 1, leaving 100 px to crop.
        float scale = Math.max((float) outWidth / toTransform.getWidth(),
                (float) outHeight / toTransform.getHeight());
        int scaledWidth = Math.round(toTransform.getWidth() * scale);
        int scaledHeight = Math.round(toTransform.getHeight() * scale);

        Bitmap result = pool.a(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        W7.u_2.p(result, "get(...)");

        Canvas canvas = new Canvas(result);
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        // Anchor to bottom: translate so that y = outHeight - scaledHeight
        m.postTranslate((outWidth - scaledWidth) / 2f, outHeight - scaledHeight);

        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, m, paint);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CropBottomTransformation;
    }

    @Override
    public int hashCode() {
        return S2.n_2.g(-1188390098, 17);
    }
}
