package countrypicker.config;

import shared.FlagProvider;

import kotlinsupport.KotlinHelpers;

import app.base.FlaggedBase;

import java.util.List;

import functions.OneArgFunction;

import prompt.PromptMode;
import prompt.PromptModes;

import utils.FragmentUtils;

/**
 * View settings. The text generator is always the shared alternate selector, and a new flag
 * provider is created for each instance.
 */
public final class CPViewConfig {
    public static final List defaultDisplayOrder;
    public static final ViewTextExtractor defaultViewTextGenerator;
    public final FragmentUtils initialSelection;
    public OneArgFunction viewTextGenerator;
    public final FlagProvider cpFlagProvider;

    public CPViewConfig(FragmentUtils initialSelection, int defaultsMask) {
        // Bit 1 set means the caller's selection is replaced by NoSelection.
        if ((defaultsMask & 1) != 0) initialSelection = NoSelection.instance;
        // A new provider for each instance, so equals here depends on how FlaggedBase defines
        // equality.
        FlaggedBase cpFlagProvider = new FlaggedBase();
        // Rejects a null selection once the default has been applied.
        KotlinHelpers.checkNotNullParameter(initialSelection, "initialSelection");
        KotlinHelpers.checkNotNullParameter(defaultViewTextGenerator, "viewTextGenerator");
        this.initialSelection = initialSelection;
        this.viewTextGenerator = defaultViewTextGenerator;
        this.cpFlagProvider = cpFlagProvider;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CPViewConfig) {
                CPViewConfig countrypickerCPViewConfig = (CPViewConfig)other;
                if (KotlinHelpers.areEqual(this.initialSelection, countrypickerCPViewConfig.initialSelection) && KotlinHelpers.areEqual(this.viewTextGenerator, countrypickerCPViewConfig.viewTextGenerator) && KotlinHelpers.areEqual(this.cpFlagProvider, countrypickerCPViewConfig.cpFlagProvider)) {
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
        // Order is tertiary, secondary, then primary.
        defaultDisplayOrder = KotlinHelpers.listOf(new PromptMode[]{PromptModes.TERTIARY, PromptModes.SECONDARY, PromptModes.PRIMARY});

        // Must be set before any constructor runs, since the constructor null-checks it.
        defaultViewTextGenerator = ViewTextExtractor.alternateSelector;
    }
}
