package countrypicker.config;

import utils.FragmentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection state holding a list of picked items.
 */
public final class SelectedCountries extends FragmentUtils {
    public final List items;

    public SelectedCountries(ArrayList items) {
        super();
        this.items = items;
    }
}
