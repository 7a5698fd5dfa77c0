// Stand-in for CardStackView's CardStackLayoutManager (com.yuyakaido.android:card-stack-view), not
// the library. Lays out up to visibleCount cards from the top position, the top card last (drawn on
// top and touched first), each card under it smaller by scaleInterval and moved by
// translationInterval dp toward stackFrom; moves the top position on when a card is swiped or
// rewound, and tells the listener.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CardStackLayoutManager extends RecyclerView.LayoutManager {
    private final Context context;
    private final CardStackListener listener;
    private final CardStackSetting setting = new CardStackSetting();
    private int topPosition = 0;
    private boolean topChanged = false;

    public CardStackLayoutManager(Context context) {
        this(context, CardStackListener.DEFAULT);
    }

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = state.getItemCount();
        topPosition = Math.max(0, Math.min(topPosition, itemCount));
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom();
        float step = setting.translationInterval * context.getResources().getDisplayMetrics().density;
        int last = Math.min(topPosition + setting.visibleCount, itemCount);
        View topView = null;
        for (int position = last - 1; position >= topPosition; position--) {
            View child = recycler.getViewForPosition(position);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int depth = position - topPosition;
            int offset = Math.round(depth * step);
            int dx = 0;
            int dy = 0;
            switch (setting.stackFrom) {
                case Top: dy = -offset; break;
                case TopAndLeft: dy = -offset; dx = -offset; break;
                case TopAndRight: dy = -offset; dx = offset; break;
                case Bottom: dy = offset; break;
                case BottomAndLeft: dy = offset; dx = -offset; break;
                case BottomAndRight: dy = offset; dx = offset; break;
                case Left: dx = -offset; break;
                case Right: dx = offset; break;
                default: break;
            }
            layoutDecoratedWithMargins(child, left + dx, top + dy, right + dx, bottom + dy);
            float scale = 1.0f - depth * (1.0f - setting.scaleInterval);
            child.setScaleX(scale);
            child.setScaleY(scale);
            if (depth == 0) {
                topView = child;
            }
        }
        if ((topChanged || state.didStructureChange()) && topView != null && !state.isPreLayout()) {
            topChanged = false;
            listener.onCardAppeared(topView, topPosition);
        }
    }

    /**
     * Always false in this stub, unlike the library, where horizontal scrolling follows the
     * swipeable method and setCanScrollHorizontal; here that setting only feeds swipeFlags.
     */
    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    /**
     * Also always false, where the library follows the swipeable method and setCanScrollVertical.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position != topPosition && position >= 0 && position < getItemCount()) {
            topPosition = position;
            topChanged = true;
            requestLayout();
        }
    }

    public CardStackListener getCardStackListener() {
        return listener;
    }

    public int getTopPosition() {
        return topPosition;
    }

    public void setStackFrom(StackFrom stackFrom) {
        setting.stackFrom = stackFrom;
        requestLayout();
    }

    public void setVisibleCount(int visibleCount) {
        if (visibleCount < 1) {
            throw new IllegalArgumentException("VisibleCount must be greater than 0.");
        }
        setting.visibleCount = visibleCount;
        requestLayout();
    }

    public void setTranslationInterval(float translationInterval) {
        if (translationInterval < 0.0f) {
            throw new IllegalArgumentException("TranslationInterval must be greater than or equal 0.0f");
        }
        setting.translationInterval = translationInterval;
        requestLayout();
    }

    public void setScaleInterval(float scaleInterval) {
        if (scaleInterval < 0.0f) {
            throw new IllegalArgumentException("ScaleInterval must be greater than or equal 0.0f.");
        }
        setting.scaleInterval = scaleInterval;
        requestLayout();
    }

    public void setDirections(List<Direction> directions) {
        setting.directions = directions;
    }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
        setting.canScrollHorizontal = canScrollHorizontal;
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
        setting.canScrollVertical = canScrollVertical;
    }

    /** The ItemTouchHelper swipe flags the settings allow for the top card. */
    int swipeFlags() {
        int flags = 0;
        for (Direction direction : setting.directions) {
            if (direction == Direction.Left && setting.canScrollHorizontal) flags |= ItemTouchHelper.LEFT;
            if (direction == Direction.Right && setting.canScrollHorizontal) flags |= ItemTouchHelper.RIGHT;
            if (direction == Direction.Top && setting.canScrollVertical) flags |= ItemTouchHelper.UP;
            if (direction == Direction.Bottom && setting.canScrollVertical) flags |= ItemTouchHelper.DOWN;
        }
        return flags;
    }

    static Direction toDirection(int swipeDirection) {
        switch (swipeDirection) {
            case ItemTouchHelper.LEFT:
            case ItemTouchHelper.START:
                return Direction.Left;
            case ItemTouchHelper.UP:
                return Direction.Top;
            case ItemTouchHelper.DOWN:
                return Direction.Bottom;
            default:
                return Direction.Right;
        }
    }

    /** The top card left the stack: the next one becomes the top card. */
    void onCardSwiped(Direction direction, View view) {
        int swiped = topPosition;
        topPosition++;
        listener.onCardDisappeared(view, swiped);
        listener.onCardSwiped(direction);
        topChanged = true;
        requestLayout();
    }

    void rewind() {
        if (topPosition > 0) {
            topPosition--;
            listener.onCardRewound();
            topChanged = true;
            requestLayout();
        }
    }
}
