/*
 * Gives a view an outline over its full bounds, with rounded corners of a fixed radius.
 */
package app.todo.ui;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import kotlin.jvm.internal.Intrinsics;

public final class RoundedOutlineProvider extends ViewOutlineProvider {
    public final float radius;

    public RoundedOutlineProvider(float f) {
        this.radius = f;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(outline, "outline");
        // The size is read on each call, so a 200 by 100 view with radius 16 gets the rectangle
        // from 0,0 to 200,100 with corners of radius 16.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), this.radius);
    }
}
