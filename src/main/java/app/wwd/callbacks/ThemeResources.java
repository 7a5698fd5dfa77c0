package app.wwd.callbacks;

public abstract class ThemeResources {
    // Styleable attribute id array
    public static final int[] themeAttrs = {2130968952};
}
