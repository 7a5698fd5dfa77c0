/*
 * Shares one ExtractedText state among drawables: each newDrawable call, with or without
 * Resources, builds a FrameDrawable around this same constant state, and no changing
 * configurations are reported.
 */
package app.bridge;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class WrappedConstantState extends Drawable.ConstantState
{
    public final ExtractedText state;
    
    public WrappedConstantState(final ExtractedText state) {
        this.state = state;
    }
    
    @Override
    public final int getChangingConfigurations() {
        return 0;
    }
    
    @Override
    public final Drawable newDrawable() {
        return new FrameDrawable(this);
    }
    
    @Override
    public final Drawable newDrawable(final Resources resources) {
        return new FrameDrawable(this);
    }
}
