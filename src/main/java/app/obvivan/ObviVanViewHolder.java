/*
 * RecyclerView holder for one row of the history list. It caches the row's icon, title, subtitle,
 * done icon and GridLayout, and each bindDay call may add one tile to that GridLayout. A tile
 * shows a theme name and, when given a list of to-do items, the item count plus a picture from the
 * list's last item. That picture is the item's done-image URL if it has one; otherwise it is the
 * theme's drawable, or its colour image, placed according to the theme's position setting. bindDay
 * never removes views from the GridLayout.
 */
package app.obvivan;

import utils.FragmentUtils;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.wwd.callbacks.CropBottomTransformation;
import app.wwd.callbacks.CropTopTransformation;
import app.wwd.callbacks.DateUtils;

import com.bumptech.glide.Glide;
import com.belbevia.wwd.R;
import com.belbevia.wwd.manager.Theme;
import com.belbevia.wwd.manager.ThemeManager;
import com.belbevia.wwd.manager.TodoItem;

import kotlin.collections.CollectionsKt;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public final class ObviVanViewHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final GridLayout itemsLayout;
    public final ObviVanAdapter adapter;
    public final ImageView doneIconView;
    public final TextView subtitleView;
    public final static int DEFAULT_POSITION = 0;
    public final TextView titleView;

    public ObviVanViewHolder(ObviVanAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        iconView = view.findViewById(R.id.image);
        titleView = view.findViewById(R.id.text1);
        itemsLayout = view.findViewById(R.id.gridLayout);
        doneIconView = view.findViewById(R.id.doneImage);
        subtitleView = view.findViewById(R.id.subText);
    }

    /**
     * Inflates one grid tile for theme_id. With a non-null list, the tile is added and returned.
     * With a null list, null is returned; the tile is added with its title hidden only when
     * showMissing is true.
     */
    public final View bindDay(Context context, String theme_id, List<TodoItem> list, boolean showMissing) {
        LayoutInflater inflater = LayoutInflater.from(context);
        GridLayout parent = this.itemsLayout;
        View item = inflater.inflate(R.layout.grid_item, parent, false);

        ImageView gridIcon = item.findViewById(R.id.gridImage);
        TextView gridTitle = item.findViewById(R.id.gridText);
        gridTitle.setText(FragmentUtils.getThemeName(theme_id, context));

        TextView descText = item.findViewById(R.id.gridSubText);
        // Subtitle and count start hidden and are shown only when there is data for them.
        descText.setVisibility(View.GONE);
        TextView countText = item.findViewById(R.id.textCount);
        countText.setVisibility(View.GONE);

        if (list != null) {
            // The count is the list size. An empty list still shows its count but has no last
            // item, so no colour or picture is set.
            countText.setText(FragmentUtils.formatCount(list.size(), false));
            countText.setVisibility(View.VISIBLE);
            TodoItem lastItem = CollectionsKt.lastOrNull(list);
            if (lastItem != null) {
                String it = lastItem.getThemeId();
                Theme currentTheme = ThemeManager.Companion.getInstance(context).getThemeWithId(it);
                if (currentTheme != null) {
                    // Theme title colours are stored without the leading '#'; a malformed value
                    // makes parseColor throw IllegalArgumentException. The three texts get the
                    // same base colour, each adjusted by a different factor.
                    int textColor = Color.parseColor("#" + currentTheme.getTitleColor());
                    descText.setTextColor(FragmentUtils.adjustColor(textColor, 0.85f));
                    countText.setTextColor(FragmentUtils.adjustColor(textColor, 0.9f));
                    gridTitle.setTextColor(FragmentUtils.adjustColor(textColor, 0.70f));
                }
                // Item not yet done (no done-image URL): show its title and the theme's artwork.
                if (lastItem.getDoneImageUrl() == null) {
                    descText.setText(lastItem.getTitle());
                    descText.setVisibility(View.VISIBLE);
                    Intrinsics.checkNotNull(gridIcon);
                    String thmId = lastItem.getThemeId();
                    Theme img = ThemeManager.Companion.getInstance(context).getThemeWithId(thmId);
                    if (img != null) {
                        // getIdentifier returns 0 when no drawable has the theme's XL image name;
                        // that name then goes to DateUtils.loadColorImage instead.
                        int res = context.getResources().getIdentifier(img.getImageXL(), "drawable", context.getPackageName());
                        gridIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        if (res > 0) {
                            // "top" and "bottom" load through Glide with a crop that keeps that
                            // edge; any other position sets the drawable directly, cropped to the
                            // centre.
                            if (Intrinsics.areEqual(img.getPosition(), "top")) {
                                Glide.with(context).load(res).apply(new RequestOptions().transform(new CropTopTransformation())).into(gridIcon);
                            } else if (Intrinsics.areEqual(img.getPosition(), "bottom")) {
                                Glide.with(context).load(res).apply(new RequestOptions().transform(new CropBottomTransformation())).into(gridIcon);
                            } else {
                                if (Intrinsics.areEqual(img.getPosition(), "scale")) {
                                    gridIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                }
                                gridIcon.setImageResource(res);
                            }
                        } else {
                            DateUtils.loadColorImage(context, img.getImageXL(), gridIcon, 0);
                        }
                    }
                } else {
                    // Done item: its image URL is loaded with a border through DateUtils.
                    String imgUrl = lastItem.getDoneImageUrl();
                    if (imgUrl != null) {
                        Intrinsics.checkNotNull(gridIcon);
                        DateUtils.loadImageWithBorder(context, imgUrl, gridIcon, 1, 0, 0);
                    }
                }
            }
        }
        if (list != null) {
            this.itemsLayout.addView(item);
            return item;
        }
        if (showMissing) {
            this.itemsLayout.addView(item);
            gridTitle.setVisibility(View.GONE);
        }
        return null;
    }
}
