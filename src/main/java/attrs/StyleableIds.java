/*
 * Holds two attribute id arrays: two theme attributes and seven per-child layout attributes, the
 * first given as a raw platform id.
 */
package attrs;

import androidx.coordinatorlayout.R;

public abstract class StyleableIds {

    public static final int[] themeAttrs = { R.attr.keylines, R.attr.statusBarBackground };
    public static final int[] layoutAttrs = { 16842931, R.attr.layout_anchor, R.attr.layout_anchorGravity, R.attr.layout_behavior, R.attr.layout_dodgeInsetEdges, R.attr.layout_insetEdge, R.attr.layout_keyline };
}
