/*
 * Immutable settings for the country picker dialog. They hold whether search, clearing the
 * selection, the title and full-screen mode are enabled, plus the shared default view ids and a
 * size mode. The constructor follows Kotlin's default-argument convention, where mask bits replace
 * the given arguments with defaults. Equality, hash and text form cover all six fields, so configs
 * built from the same effective values compare equal.
 */
package countrypicker.config;

import kotlin.jvm.internal.Intrinsics;

import shared.SizeMode;

public final class CPDialogConfig {

    /**
     * One view-id set shared by every config, so the dialogViewIds field never differs between
     * configs.
     */
    public static final CPDialogViewIds defaultViewIds = new CPDialogViewIds();

    public final CPDialogViewIds dialogViewIds;
    public final boolean allowSearch;
    public final boolean allowClearSelection;
    public final boolean showTitle;
    public final boolean showFullScreen;
    public final SizeMode sizeMode;

    /**
     * Mask example: arguments false, false, false, true with mask 2|8 = 10 give allowSearch=true,
     * allowClearSelection=false, showTitle=true, showFullScreen=true.
     */
    public CPDialogConfig(boolean allowSearch, boolean allowClearSelection, boolean showTitle, boolean showFullScreen, int defaultsMask) {
        countrypicker.config.CPDialogViewIds dialogViewIds = defaultViewIds;
        // a set bit in defaultsMask replaces the matching argument with its default value
        if ((defaultsMask & 2) != 0) allowSearch = true;
        if ((defaultsMask & 4) != 0) allowClearSelection = false;
        if ((defaultsMask & 8) != 0) showTitle = true;
        if ((defaultsMask & 16) != 0) showFullScreen = false;
        // The size mode is always the default flag style; no constructor argument changes it.
        countrypicker.config.CPFlagStyle sizeMode = countrypicker.config.CPFlagStyle.defaultStyle;

        this.dialogViewIds = dialogViewIds;
        this.allowSearch = allowSearch;
        this.allowClearSelection = allowClearSelection;
        this.showTitle = showTitle;
        this.showFullScreen = showFullScreen;
        this.sizeMode = sizeMode;
    }

    /**
     * Equal only when every field matches; the view ids and size mode are compared with
     * Intrinsics.areEqual.
     */
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof countrypicker.config.CPDialogConfig) {
                countrypicker.config.CPDialogConfig countrypickerCPDialogConfig = (CPDialogConfig)o;
                if (Intrinsics.areEqual(this.dialogViewIds, countrypickerCPDialogConfig.dialogViewIds) && this.allowSearch == countrypickerCPDialogConfig.allowSearch && this.allowClearSelection == countrypickerCPDialogConfig.allowClearSelection && this.showTitle == countrypickerCPDialogConfig.showTitle && this.showFullScreen == countrypickerCPDialogConfig.showFullScreen && Intrinsics.areEqual(this.sizeMode, countrypickerCPDialogConfig.sizeMode)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    public final int hashCode() {
        // Multiplies by 31 across the same fields that equals compares, with booleans adding 1 or
        // 0, so equal configs always hash alike.
        int result = (this.dialogViewIds != null ? this.dialogViewIds.hashCode() : 0) * 31 + (this.allowSearch ? 1 : 0);
        result = result * 31 + (this.allowClearSelection ? 1 : 0);
        result = result * 31 + (this.showTitle ? 1 : 0);
        result = result * 31 + (this.showFullScreen ? 1 : 0);
        return result * 31 + (this.sizeMode != null ? this.sizeMode.hashCode() : 0);
    }

    public final String toString() {
        return "CPDialogConfig(dialogViewIds=" + this.dialogViewIds + ", allowSearch=" + this.allowSearch + ", allowClearSelection=" + this.allowClearSelection + ", showTitle=" + this.showTitle + ", showFullScreen=" + this.showFullScreen + ", sizeMode=" + this.sizeMode + ")";
    }
}
