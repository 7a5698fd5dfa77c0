/*
 * Holds the preferred country codes string for the picker's list. Its equality, hash and text form
 * all rest on that single nullable field, so two configs with equal strings, or both null, compare
 * equal and hash alike.
 */
package countrypicker.config;

import kotlin.jvm.internal.Intrinsics;

import text.StringHelpers;

public final class CPListConfig  {
    public final String preferredCountryCodes;

    public CPListConfig(String preferredCountryCodes) {
        this.preferredCountryCodes = preferredCountryCodes;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof countrypicker.config.CPListConfig) {
                countrypicker.config.CPListConfig countrypickerCPListConfig = (CPListConfig)other;
                // Intrinsics.areEqual lets two null code strings count as equal without throwing.
                if (Intrinsics.areEqual(this.preferredCountryCodes, countrypickerCPListConfig.preferredCountryCodes)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    public final int hashCode() {
        // A null string hashes to 0, keeping hashCode consistent with equals when the field is
        // null.
        return this.preferredCountryCodes != null ? this.preferredCountryCodes.hashCode() : 0;
    }

    public final String toString() {
        return StringHelpers.appendAndBuild(new StringBuilder("CPListConfig(preferredCountryCodes="), this.preferredCountryCodes, ")");
    }
}
