/*
 * Holds one grid cell view plus a back-reference to the PhotoAdapter, whose cell size
 * onBindViewHolder reads.
 */
package app.photo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PhotoViewHolder extends RecyclerView.ViewHolder {
    public final PhotoAdapter adapter;

    public PhotoViewHolder(PhotoAdapter photoAdapter, View view) {
        super(view);
        this.adapter = photoAdapter;
    }
}
