/*
 * Applies a bitmap Transform to the first frame of a FrameDrawable held in a FriendListStore.
 * transform wraps that frame in a BitmapHandle, runs the wrapped Transform on it, and passes the
 * resulting bitmap and the Transform to the drawable's shared state through applyTransformation.
 * Digest updates, equality and hashing all defer to the wrapped Transform, so two wrappers around
 * equal transforms are treated as equal.
 */
package app.bridge;

import store.FriendListStore;

import android.graphics.Bitmap;

import java.security.MessageDigest;

import bitmapresource.BitmapHandle;
import bitmaps.BitmapPool;
import transform.Transform;
import util.Checks;

public final class BitmapTransformWrapper implements Transform
{
    public final Transform wrapped;
    
    public BitmapTransformWrapper(final Transform transform) {
        // A null transform is rejected here, so wrapped is never null in the methods below.
        Checks.checkNotNull(transform, "Argument must not be null");
        this.wrapped = transform;
    }
    
    @Override
    public final void updateDigest(final MessageDigest messageDigest) {
        this.wrapped.updateDigest(messageDigest);
    }
    
    @Override
    public final FriendListStore transform(final com.bumptech.glide.f_2 context, final FriendListStore friendListStore, final int outWidth, final int outHeight) {
        final FrameDrawable drawable = (FrameDrawable)friendListStore.get();
        final BitmapPool pool = com.bumptech.glide.b_2.a(context).r;
        final Bitmap firstFrame = drawable.constantState.state.firstFrame;
        final BitmapHandle handle = new BitmapHandle(firstFrame, pool);
        final FriendListStore transformed = this.wrapped.transform(context, handle, outWidth, outHeight);
        // If the wrapped transform returns a different store, the temporary handle around the
        // first frame is no longer needed and is recycled. If it returns the handle itself,
        // recycling is skipped because its bitmap is read on the next line.
        if (!handle.equals(transformed)) {
            handle.recycle();
        }
        final Bitmap bitmap = (Bitmap)transformed.get();
        drawable.constantState.state.applyTransformation(this.wrapped, bitmap);
        // The incoming store is returned, not the transformed one, because the result now lives in
        // the drawable's shared state.
        return friendListStore;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (o instanceof BitmapTransformWrapper) {
            final BitmapTransformWrapper bitmapTransformWrapper = (BitmapTransformWrapper)o;
            if (this.wrapped.equals(bitmapTransformWrapper.wrapped)) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        return this.wrapped.hashCode();
    }
}
