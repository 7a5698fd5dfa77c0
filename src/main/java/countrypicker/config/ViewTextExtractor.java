package countrypicker.config;

import functions.OneArgFunction;

import kotlinsupport.KotlinHelpers;

import lambdas.BaseLambda;

/**
 * Function from a Country to its label.
 */
public final class ViewTextExtractor extends BaseLambda implements OneArgFunction {
    public final int mode;

    public ViewTextExtractor(int mode) {
        super(1);
        this.mode = mode;
    }

    /**
     * Both modes return the same label; mode only tells the two shared instances apart.
     */
    public final Object invoke(Object p1) {
        switch (this.mode) {
            case 0: {
                countries.Country country = (countries.Country)p1;
                // Throws when given null rather than returning null.
                KotlinHelpers.checkNotNullParameter(country, "it");
                return country.label;
            }
            default: {
                countries.Country country = (countries.Country)p1;
                KotlinHelpers.checkNotNullParameter(country, "it");
                return country.label;
            }
        }
    }

    public static final countrypicker.config.ViewTextExtractor defaultSelector = new countrypicker.config.ViewTextExtractor(0);

    public static final countrypicker.config.ViewTextExtractor alternateSelector = new countrypicker.config.ViewTextExtractor(1);
}
