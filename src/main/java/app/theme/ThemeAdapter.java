package app.theme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.todo.callback.AppContext;
import app.ui.listeners.ClickListener;
import clicks.ClickListenerB;
import utils.FragmentUtils;
import app.wwd.callbacks.DateUtils;

import com.belbevia.wwd.R;
import com.belbevia.wwd.WWDApplication;
import com.belbevia.wwd.manager.DataManager;
import com.belbevia.wwd.manager.Me;
import com.belbevia.wwd.manager.Theme;
import com.belbevia.wwd.manager.ThemeManager;

import java.util.List;

public final class ThemeAdapter extends RecyclerView.Adapter {
    public final Function2 onThemeSelected;
    public final Function0 onUnlockRequested;
    public final List themes;
    public final Context context;
    /**
     * Mutable so the selection can change; the checkmark only follows it after the affected rows
     * are rebound.
     */
    public Theme selectedTheme;


    public ThemeAdapter(Context context, List themes, Function2 onThemeSelected, Function0 onUnlockRequested, Theme selectedTheme) {
        super();
        this.context = context;
        this.themes = themes;
        this.onThemeSelected = onThemeSelected;
        this.onUnlockRequested = onUnlockRequested;
        this.selectedTheme = selectedTheme;
    }

    /**
     * Looks up the selected theme pack and the current user. With no user the theme counts as
     * locked; otherwise the result is whether the user's unlocked pack ids lack that pack.
     */
    public static boolean isThemeLocked(String themeId) {
        ThemeManager.Companion companion = ThemeManager.Companion;
        WWDApplication application = WWDApplication.instance;
        String selectedPack = companion.getInstance(AppContext.get()).selectedThemePack();
        Me user = DataManager.Companion.getInstance(AppContext.get()).getUser();
        return user == null ? true : !user.getUnlockedPackIds().contains(selectedPack);
    }

    @Override
    public final int getItemCount() {
        return this.themes.size() + 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int cellSize = 43;
        int cellSpacing = 5;
        int horizontalPadding = 15;
        WWDApplication application = WWDApplication.instance;
        int horizontalPaddingPx = FragmentUtils.dp(AppContext.get(), horizontalPadding);
        int cellSpacingPx = FragmentUtils.dp(AppContext.get(), cellSpacing);
        int maxCellSizePx = FragmentUtils.dp(AppContext.get(), cellSize);
        // Cells are square and sized so that all items plus their spacing fit the parent width,
        // capped at the 43 dp maximum. For example, if the conversions give 45, 15 and 129 px, a
        // 1080 px parent with 10 themes gives 11 items and 165 px of spacing. That leaves 870 px,
        // and 870 / 11 = 79 px cells by integer division, below the 129 px cap.
        int recyclerViewWidth = parent.getMeasuredWidth() - horizontalPaddingPx;
        // The size uses the item count at creation time, so holders reused after the list changes
        // keep their old size.
        int itemCount = this.getItemCount();
        int totalSpacing = itemCount * cellSpacingPx;
        int availableWidth = recyclerViewWidth - totalSpacing;
        int cellWidth = availableWidth / itemCount;
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.theme_item, parent, false);
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        params.width = Math.min(maxCellSizePx, cellWidth);
        params.height = Math.min(maxCellSizePx, cellWidth);
        itemView.setLayoutParams(params);
        return (ThemeViewHolder)(new ThemeViewHolder(this, itemView));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position){
        ThemeViewHolder holder = (ThemeViewHolder)viewHolder;
        if (position == 0) {
            // Theme pack item
            ImageView icon = (ImageView)holder.itemView.findViewById(R.id.icon);
            ImageView checkmark = (ImageView)holder.itemView.findViewById(R.id.checkmark);
            ImageView lockIcon = (ImageView)holder.itemView.findViewById(R.id.lock_icon);
            // Set appropriate icon based on selected pack
            ThemeManager.Companion companion = ThemeManager.Companion;
            Context context = holder.adapter.context;
            ThemeManager themeManager = companion.getInstance(context);
            // Only the three known pack names set an icon; any other value leaves the image the
            // view already had.
            switch(themeManager.selectedThemePack()) {
                case "pack1":
                    icon.setImageResource(2131231048);
                    break;
                case "pack2":
                    icon.setImageResource(2131231049);
                    break;
                case "pack3":
                    icon.setImageResource(2131231050);
                    break;
                default:
                    break;
            }
            // Hide the checkmark
            checkmark.setVisibility(View.GONE);

            // Hide the lock icon
            lockIcon.setVisibility(View.GONE);

            // Set click listener
            holder.itemView.setOnClickListener((View.OnClickListener)(new ClickListenerB(holder.adapter.onUnlockRequested, 9)));
        } else {
            final Theme theme = (Theme)this.themes.get(position - 1);
            // Load theme icon
            int resId = this.context.getResources().getIdentifier(theme.getImageIcon(), "drawable", this.context.getPackageName());
            if (resId > 0) {
                holder.icon.setImageResource(resId);
            } else {
                Context context = this.context;
                String imageIcon = theme.getImageIcon();
                ImageView iconView = holder.icon;
                DateUtils.loadImage(context, imageIcon, iconView, 0);
            }
            // Set visibility based on selection
            if (this.selectedTheme != null) {
                if (Intrinsics.areEqual(this.selectedTheme.getId(), theme.getId())) {
                    holder.checkmark.setVisibility(View.VISIBLE);
                } else {
                    holder.checkmark.setVisibility(View.GONE);
                }
            }
            // Set visibility based on lock status
            if (isThemeLocked(theme.getId())) {
                holder.lockIcon.setVisibility(View.VISIBLE);
            } else {
                holder.lockIcon.setVisibility(View.GONE);
            }
            // Set click listener
            holder.itemView.setOnClickListener((View.OnClickListener)(new ClickListener(4, this, theme)));
        }
    }
}
