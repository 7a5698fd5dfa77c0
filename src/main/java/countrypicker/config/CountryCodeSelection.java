/*
 * Initial selection that names one country by its code string, stored as given.
 */
package countrypicker.config;

public final class CountryCodeSelection extends InitialSelection {
    public final String countryCode;

    public CountryCodeSelection(String countryCode) {
        super();
        this.countryCode = countryCode;
    }
}
