// Stand-in for BlurView (com.github.Dimezis:BlurView, eightbitlab.com.blurview), not the library:
// that artifact is not served here. A plain container that accepts the setup calls and draws its
// children with no blur behind them.
package eightbitlab.com.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    private final BlurViewFacade facade = new NoBlurFacade();

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Would blur what rootView draws behind this view; here it only returns the facade. */
    public BlurViewFacade setupWith(ViewGroup rootView) {
        return facade;
    }

    public BlurViewFacade setBlurRadius(float radius) {
        return facade.setBlurRadius(radius);
    }

    /** Accepts the blur settings; with no blur drawn they change nothing. */
    private static final class NoBlurFacade implements BlurViewFacade {
        @Override
        public BlurViewFacade setBlurRadius(float radius) {
            return this;
        }
    }
}
