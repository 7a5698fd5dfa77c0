/*
 * Settings for the picker's closed view: the selection it starts with, the function that renders a
 * Country as text, and a flag provider. The constructor uses the Kotlin default-mask convention
 * for the initial selection. The static block fixes a default display order of three prompt modes
 * and takes the alternate text selector as the default renderer for every instance.
 */
package countrypicker.config;

import shared.FlagProvider;

import kotlin.jvm.internal.Intrinsics;

import app.base.FlaggedBase;

import java.util.List;

import kotlin.jvm.functions.Function1;

import country.Country;

import prompt.PromptMode;

import kotlin.collections.CollectionsKt;

public final class CPViewConfig {
    public static final List defaultDisplayOrder;
    public static final ViewTextExtractor defaultViewTextGenerator;
    public final InitialSelection initialSelection;
    public Function1<Country, String> viewTextGenerator;
    public final FlagProvider cpFlagProvider;

    public CPViewConfig(InitialSelection initialSelection, int defaultsMask) {
        // Bit 1 of the mask replaces the argument with NoSelection.instance, e.g. mask 1 ignores
        // whatever selection was passed.
        if ((defaultsMask & 1) != 0) initialSelection = NoSelection.instance;
        // Each config gets its own FlaggedBase, so configs compare equal on this field only if
        // FlaggedBase equality treats separate instances as equal.
        FlaggedBase cpFlagProvider = new FlaggedBase();
        // Checked after defaulting, so a null argument is accepted when bit 1 is set.
        Intrinsics.checkNotNullParameter(initialSelection, "initialSelection");
        Intrinsics.checkNotNullParameter(defaultViewTextGenerator, "viewTextGenerator");
        this.initialSelection = initialSelection;
        // viewTextGenerator stays mutable after construction, and because equals and hashCode read
        // it, replacing it changes both results.
        this.viewTextGenerator = defaultViewTextGenerator;
        this.cpFlagProvider = cpFlagProvider;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CPViewConfig) {
                CPViewConfig countrypickerCPViewConfig = (CPViewConfig)other;
                if (Intrinsics.areEqual(this.initialSelection, countrypickerCPViewConfig.initialSelection) && Intrinsics.areEqual(this.viewTextGenerator, countrypickerCPViewConfig.viewTextGenerator) && Intrinsics.areEqual(this.cpFlagProvider, countrypickerCPViewConfig.cpFlagProvider)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    public final int hashCode() {
        int result = (this.initialSelection != null ? this.initialSelection.hashCode() : 0) * 31;
        result = (result + (this.viewTextGenerator != null ? this.viewTextGenerator.hashCode() : 0)) * 31;
        return result + (this.cpFlagProvider != null ? this.cpFlagProvider.hashCode() : 0);
    }

    public final String toString() {
        return "CPViewConfig(initialSelection=" + this.initialSelection + ", viewTextGenerator=" + this.viewTextGenerator + ", cpFlagProvider=" + this.cpFlagProvider + ")";
    }

    static {
        // Static fields are assigned here, so defaultViewTextGenerator is set before any
        // constructor reads it.
        defaultDisplayOrder = CollectionsKt.listOf(new PromptMode[]{PromptMode.TERTIARY, PromptMode.SECONDARY, PromptMode.PRIMARY});

        defaultViewTextGenerator = ViewTextExtractor.alternateSelector;
    }
}
