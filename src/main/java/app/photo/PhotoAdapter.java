/*
 * RecyclerView adapter for the gallery grid. Each cell inflates a fixed layout, has its height
 * forced to the size given at construction, and loads its MediaItem's URI into an ImageView
 * through Glide. The item list starts empty and is swapped wholesale by GalleryResultCallback,
 * which then notifies the adapter.
 */
package app.photo;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import kotlin.collections.EmptyList;

import java.util.List;

public final class PhotoAdapter extends RecyclerView.Adapter {
    /**
     * Cell height in pixels; null keeps the layout's own height.
     */
    public final Integer imageSize;
    /**
     * Replaced as a whole by callers, and positions index straight into it.
     */
    public List items;

    public PhotoAdapter(Integer num, FragmentActivity activity) {
        this.items = EmptyList.INSTANCE;
        this.imageSize = num;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoViewHolder holder2 = (PhotoViewHolder)holder;
        MediaItem media = (MediaItem)this.items.get(position);
        Intrinsics.checkNotNullParameter(media, "item");
        ImageView imageView = (ImageView)holder2.itemView.findViewById(2131362088);
        Context context = holder2.itemView.getContext();
        // Read through the holder's adapter reference, which onCreateViewHolder sets to this
        // adapter.
        Number imageSize = holder2.adapter.imageSize;
        if (imageSize != null) {
            int height = imageSize.intValue();
            ViewGroup.LayoutParams layoutParams = holder2.itemView.getLayoutParams();
            layoutParams.height = height;
            holder2.itemView.setLayoutParams(layoutParams);
        }
        Uri uri = media.uri;
        if (uri != null) {
            // Glide.with(context) ties the load to the cell's context and fills the ImageView
            // asynchronously.
            Glide.with(context).load(uri).into(imageView);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(2131558539, parent, false);
        Intrinsics.checkNotNull(inflate);
        // Each holder keeps this adapter so onBindViewHolder can read imageSize.
        return new PhotoViewHolder(this, inflate);
    }
}
