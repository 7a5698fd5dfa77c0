/*
 * Reacts to layout changes in a way picked by type, casting target to the class that type expects.
 * Type 0 sets the dropdown offset and width of a search view's AutoCompleteTextView from a view
 * read off the search view and from the dropdown background's padding. Types other than 0 and 1
 * copy a visible view's drawing rect into an object held by the target. The work reruns on every
 * layout pass, so the results follow size changes.
 */
package app.todo.listeners;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.bottomappbar.BottomAppBar;

import app.todo.listeners.t1_2;

public final class MultiLayoutChangeListener implements View.OnLayoutChangeListener {
    /**
     * Fixed at construction, and it also fixes which class target must be; a mismatch throws
     * ClassCastException on the first layout change.
     */
    public final int type;
    public final Object target;

    public MultiLayoutChangeListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.type) {
            case 0:
                SearchView searchView = (SearchView) target;
                View anchorView = searchView.O;
                // Widths of 0 or 1 skip the update, so the dropdown keeps its earlier offset and
                // width until a later pass.
                if (anchorView.getWidth() > 1) {
                    Resources resources = searchView.getContext().getResources();
                    int inputLeftPadding = searchView.I.getPaddingLeft();
                    Rect mTempRect = new Rect();
                    boolean isLayoutRtl = t1_2.a(searchView);
                    int iconOffset;
                    if (searchView.g0) {
                        int iconWidth = resources.getDimensionPixelSize(2131165225);
                        iconOffset = resources.getDimensionPixelSize(2131165226) + iconWidth;
                    } else {
                        iconOffset = 0;
                    }
                    AutoCompleteTextView autoCompleteTextView = searchView.G;
                    autoCompleteTextView.getDropDownBackground().getPadding(mTempRect);
                    int horizontalOffset = mTempRect.left;
                    // When the t1_2.a result is true, the offset is just the negated left inset.
                    // Otherwise, with left padding 16, inset 4 and icon offset 0, it is 16 - (4 +
                    // 0) = 12.
                    int dropDownHorizontalOffset = isLayoutRtl ? -horizontalOffset : inputLeftPadding - (horizontalOffset + iconOffset);
                    autoCompleteTextView.setDropDownHorizontalOffset(dropDownHorizontalOffset);
                    // Example: width 300, insets 4 and 4, icon offset 0 and padding 16 give 300 +
                    // 4 + 4 + 0 - 16 = 292.
                    autoCompleteTextView.setDropDownWidth(anchorView.getWidth() + mTempRect.left + mTempRect.right + iconOffset - inputLeftPadding);
                }
                break;
            case 1:
                BottomAppBar.Behavior behavior = (BottomAppBar.Behavior) target;
                behavior.getClass();
                throw null;
            default:
                Z3.c_2 containerTransformRootLayoutHandle = (Z3.c_2) target;
                // 0 is View.VISIBLE, so a hidden or gone view leaves the bounds as they were.
                if (containerTransformRootLayoutHandle.E.getVisibility() == 0) {
                    N3.a_2 root = containerTransformRootLayoutHandle.W;
                    if (root != null) {
                        Rect bounds = new Rect();
                        View appContentLayoutRoot = containerTransformRootLayoutHandle.E;
                        appContentLayoutRoot.getDrawingRect(bounds);
                        root.setBounds(bounds);
                        root.h(appContentLayoutRoot, null);
                    }
                }
                break;
        }
    }
}
