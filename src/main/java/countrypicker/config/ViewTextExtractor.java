/*
 * Function from Country to display text, with a mode number fixed at construction. Mode 0 and
 * every other mode both return the country's name field. Two shared instances exist:
 * defaultSelector with mode 0 and alternateSelector with mode 1.
 */
package countrypicker.config;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import country.Country;

public final class ViewTextExtractor extends Lambda implements Function1 {
    public final int mode;

    public ViewTextExtractor(int mode) {
        super(1);
        this.mode = mode;
    }

    public final Object invoke(Object p1) {
        switch (this.mode) {
            case 0: {
                Country country = (Country)p1;
                // A null Country fails the not-null check and throws instead of returning null.
                Intrinsics.checkNotNullParameter(country, "it");
                return country.name;
            }
            default: {
                Country country = (Country)p1;
                Intrinsics.checkNotNullParameter(country, "it");
                return country.name;
            }
        }
    }

    public static final countrypicker.config.ViewTextExtractor defaultSelector = new countrypicker.config.ViewTextExtractor(0);

    public static final countrypicker.config.ViewTextExtractor alternateSelector = new countrypicker.config.ViewTextExtractor(1);
}
