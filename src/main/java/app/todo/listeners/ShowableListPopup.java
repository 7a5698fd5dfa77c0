/*
 * A contract for a list popup whose title, background, adapter, size and position can be set and
 * read back, and which can report whether it is showing and can be dismissed.
 */
package app.todo.listeners;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

public interface ShowableListPopup {

    boolean isShowing();

    int getWidth();

    Drawable getBackground();

    void dismiss();

    void setTitle(CharSequence charSequence);

    void setBackground(Drawable background);

    void setHorizontalOffset(int horizontalOffset);

    void setAdapter(ListAdapter listAdapter);

    void setHeight(int height);

    void setWidth(int width);

    void setPosition(int x, int y);

    int getHeight();

    CharSequence getTitle();
}
