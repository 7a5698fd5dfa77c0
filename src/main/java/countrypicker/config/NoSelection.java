package countrypicker.config;

import utils.FragmentUtils;

public final class NoSelection extends FragmentUtils {
    /**
     * One shared instance for the empty selection.
     */
    public static final NoSelection instance = new NoSelection();
}
