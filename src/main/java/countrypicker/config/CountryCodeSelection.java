package countrypicker.config;

import utils.FragmentUtils;

/**
 * Selection state naming a single country code.
 */
public final class CountryCodeSelection extends FragmentUtils {
    public final String countryCode;

    public CountryCodeSelection(String countryCode) {
        super();
        this.countryCode = countryCode;
    }
}
