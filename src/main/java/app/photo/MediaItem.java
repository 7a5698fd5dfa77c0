/*
 * Value holder for one image content URI, compared and hashed by that URI alone, so two items for
 * the same image are equal.
 */
package app.photo;

import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

public final class MediaItem {
    public final Uri uri;

    public MediaItem(Uri uri) {
        this.uri = uri;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MediaItem)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.uri, ((MediaItem)other).uri)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.uri.hashCode();
    }

    @Override
    public final String toString() {
        // Prints as Media(uri=...) using the URI's string form.
        return "Media(uri=" + this.uri + ")";
    }
}
