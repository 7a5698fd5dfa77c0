package attrs;

/**
 * Each array lists attribute ids in ascending order; keep any added id in sorted position.
 */
public abstract class StyleableIds {

    public static final int[] themeAttrs = { 2130969254, 2130969752 };
    public static final int[] layoutAttrs = { 16842931, 2130969267, 2130969268, 2130969269, 2130969318, 2130969328, 2130969329 };
}
