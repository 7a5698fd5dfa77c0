/*
 * Settings for one row of the country list: a flag provider and up to three functions that turn a
 * Country into primary, secondary and highlighted text. A new config uses the shared default flag
 * provider and the default name selector for primary text, and leaves the other two null. Equality
 * and hash cover all four fields, so changing a mutable generator changes both.
 */
package countrypicker.config;

import app.base.FlaggedBase;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import shared.FlagProvider;

import country.Country;

public final class CPRowConfig {
    /**
     * Shared by every config, so default configs match on the flag provider through the same
     * reference.
     */
    public static final FlaggedBase defaultFlagProvider = new FlaggedBase();
    public final FlagProvider cpFlagProvider;
    /**
     * Left mutable, like the highlighted generator, so callers can replace the text shown; the
     * secondary generator is fixed once built.
     */
    public Function1<Country, String> primaryTextGenerator;
    public final Function1<Country, String> secondaryTextGenerator;
    public Function1<Country, String> highlightedTextGenerator;

    public CPRowConfig() {
        this.cpFlagProvider = defaultFlagProvider;
        this.primaryTextGenerator = ViewTextExtractor.defaultSelector;
        // Secondary and highlighted text start null, and equals and hashCode both treat null
        // fields as a valid value.
        this.secondaryTextGenerator = null;
        this.highlightedTextGenerator = null;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CPRowConfig) {
                CPRowConfig countrypickerCPRowConfig = (CPRowConfig)other;
                if (Intrinsics.areEqual(this.cpFlagProvider, countrypickerCPRowConfig.cpFlagProvider) && Intrinsics.areEqual(this.primaryTextGenerator, countrypickerCPRowConfig.primaryTextGenerator) && Intrinsics.areEqual(this.secondaryTextGenerator, countrypickerCPRowConfig.secondaryTextGenerator) && Intrinsics.areEqual(this.highlightedTextGenerator, countrypickerCPRowConfig.highlightedTextGenerator)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    public final int hashCode() {
        // Null fields add 0, so a default config's hash depends only on the provider and the
        // primary selector.
        int result = (this.cpFlagProvider != null ? this.cpFlagProvider.hashCode() : 0) * 31;
        result = (result + (this.primaryTextGenerator != null ? this.primaryTextGenerator.hashCode() : 0)) * 31;
        result = (result + (this.secondaryTextGenerator != null ? this.secondaryTextGenerator.hashCode() : 0)) * 31;
        return result + (this.highlightedTextGenerator != null ? this.highlightedTextGenerator.hashCode() : 0);
    }

    public final String toString() {
        return "CPRowConfig(cpFlagProvider=" + this.cpFlagProvider + ", primaryTextGenerator=" + this.primaryTextGenerator + ", secondaryTextGenerator=" + this.secondaryTextGenerator + ", highlightedTextGenerator=" + this.highlightedTextGenerator + ")";
    }
}
