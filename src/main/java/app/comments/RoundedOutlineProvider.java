/*
 * Gives a view an outline with rounded corners of radius 56 px covering its full current size;
 * every cornerStyle value yields the same outline.
 */
package app.comments;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RoundedOutlineProvider extends ViewOutlineProvider {

    public final int cornerStyle;

    public RoundedOutlineProvider(int i) {
        this.cornerStyle = i;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        switch (cornerStyle) {
            case 0:
                // Width and height are read on each call, so the outline follows the view's latest
                // size; a view not yet laid out gets a 0 by 0 outline.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 56.0f);
                return;
            case 1:
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 56.0f);
                return;
            case 2:
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 56.0f);
                return;
            default:
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 56.0f);
                return;
        }
    }
}
