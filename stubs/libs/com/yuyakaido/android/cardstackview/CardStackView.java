// Stand-in for CardStackView (com.yuyakaido.android:card-stack-view), not the library: that artifact
// is not served here. A RecyclerView that shows its adapter's items as a stack (laid out by
// CardStackLayoutManager); the top card is swiped away with a finger (an ItemTouchHelper here, not
// the library's snap helper), and rewind() brings the last swiped card back.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CardStackView extends RecyclerView {

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardStackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOverScrollMode(OVER_SCROLL_NEVER);
        new ItemTouchHelper(new SwipeCallback()).attachToRecyclerView(this);
    }

    @Override
    public void setLayoutManager(LayoutManager manager) {
        if (manager instanceof CardStackLayoutManager) {
            super.setLayoutManager(manager);
        } else {
            throw new IllegalArgumentException("CardStackView must be set CardStackLayoutManager.");
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (getLayoutManager() == null) {
            setLayoutManager(new CardStackLayoutManager(getContext()));
        }
        super.setAdapter(adapter);
    }

    /** Brings back the card swiped last, if any. */
    public void rewind() {
        LayoutManager manager = getLayoutManager();
        if (manager instanceof CardStackLayoutManager) {
            ((CardStackLayoutManager) manager).rewind();
        }
    }

    /** Lets the top card, and only it, be swiped in the directions the settings allow. */
    private final class SwipeCallback extends ItemTouchHelper.Callback {

        private CardStackLayoutManager manager() {
            LayoutManager manager = CardStackView.this.getLayoutManager();
            return manager instanceof CardStackLayoutManager ? (CardStackLayoutManager) manager : null;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
            CardStackLayoutManager manager = manager();
            if (manager == null || viewHolder.getBindingAdapterPosition() != manager.getTopPosition()) {
                return 0;
            }
            return makeMovementFlags(0, manager.swipeFlags());
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {
            return false;
        }

        @Override
        public float getSwipeThreshold(ViewHolder viewHolder) {
            return CardStackSetting.SWIPE_THRESHOLD;
        }

        @Override
        public void onSwiped(ViewHolder viewHolder, int direction) {
            CardStackLayoutManager manager = manager();
            if (manager != null) {
                manager.onCardSwiped(CardStackLayoutManager.toDirection(direction), viewHolder.itemView);
            }
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            int width = Math.max(1, recyclerView.getWidth());
            int height = Math.max(1, recyclerView.getHeight());
            viewHolder.itemView.setRotation(dX / width * CardStackSetting.MAX_DEGREE);
            CardStackLayoutManager manager = manager();
            if (manager != null && isCurrentlyActive && (dX != 0 || dY != 0)) {
                boolean horizontal = Math.abs(dX) >= Math.abs(dY);
                Direction direction = horizontal ? (dX < 0 ? Direction.Left : Direction.Right)
                        : (dY < 0 ? Direction.Top : Direction.Bottom);
                float ratio = horizontal ? Math.abs(dX) / width : Math.abs(dY) / height;
                manager.getCardStackListener().onCardDragging(direction, Math.min(1f, ratio));
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setRotation(0f);
            CardStackLayoutManager manager = manager();
            // A card let go short of the threshold comes back here while it is still the top card.
            if (manager != null && viewHolder.getBindingAdapterPosition() == manager.getTopPosition()) {
                manager.getCardStackListener().onCardCanceled();
            }
        }
    }
}
