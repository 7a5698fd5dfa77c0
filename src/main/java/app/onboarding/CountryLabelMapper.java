/*
 * Turns a Country into a display label, either its dial prefix or its country name in the device's
 * language, depending on a fixed mode. Three shared instances cover the modes. The only state is
 * the final mode, so one instance can be reused for any number of countries. invoke forwards to
 * formatCountry, which does the work.
 */
package app.onboarding;

import java.util.Locale;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import country.Country;

import kotlin.jvm.internal.Intrinsics;

public final class CountryLabelMapper extends Lambda<String> implements Function1<Country, String> {
    public final int mode;
    /**
     * Modes 0 and 1 both yield the dial prefix; mode 2 yields the country name.
     */
    public static final CountryLabelMapper CODE_PREFIX_ONLY = new CountryLabelMapper(0);
    public static final CountryLabelMapper DIAL_CODE = new CountryLabelMapper(1);
    public static final CountryLabelMapper COUNTRY_NAME = new CountryLabelMapper(2);

    public final String formatCountry(Country cpCountry) {
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(cpCountry, "cpCountry");
                // Example: a phone code of 44 gives "+44".
                return "+" + (int) cpCountry.phoneCode;
            case 1:
                Intrinsics.checkNotNullParameter(cpCountry, "cpCountry");
                return "+" + (int) cpCountry.phoneCode;
            default:
                Intrinsics.checkNotNullParameter(cpCountry, "cpCountry");
                // An empty language with the two-letter region code builds a region-only Locale,
                // whose name is rendered in the current default locale; for example "FR" under
                // English gives "France".
                String displayCountry = new Locale("", cpCountry.alpha2).getDisplayCountry(Locale.getDefault());
                Intrinsics.checkNotNullExpressionValue(displayCountry, "getDisplayCountry(...)");
                return displayCountry;
        }
    }

    @Override // kotlin.jvm.functions.Function1
    public final String invoke(Country obj) {
        switch (mode) {
            case 0:
                // Every mode forwards to formatCountry, and the switch there picks the label.
                return formatCountry((Country) obj);
            case 1:
                return formatCountry((Country) obj);
            default:
                return formatCountry((Country) obj);
        }
    }

    public CountryLabelMapper(int i) {
        super(1);
        this.mode = i;
    }
}
