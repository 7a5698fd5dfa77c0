/*
 * Holder of fixed layout and view resource ids for the picker dialog with no per-instance state,
 * so all instances are interchangeable. Equality accepts any instance of the class, the hash is a
 * constant folded from the seven ids, and the text form lists each id by role.
 */
package countrypicker.config;

import kotlin.jvm.internal.Intrinsics;

public final class CPDialogViewIds {
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof countrypicker.config.CPDialogViewIds) {
                // every instance carries the same fixed resource ids
                return Intrinsics.areEqual(2131362802, 2131362802) && Intrinsics.areEqual(2131362131, 2131362131) && Intrinsics.areEqual(2131362274, 2131362274) && Intrinsics.areEqual(2131361941, 2131361941);
            }
            return false;
        } else {
            return true;
        }
    }

    public final int hashCode() {
        // The result is the same constant for every instance, which matches equals treating any
        // two instances as equal.
        int result = Integer.hashCode(2131558445) * 31;
        result = (Integer.hashCode(2131362002) + result) * 31;
        result = (Integer.hashCode(2131362564) + result) * 31;
        result = (Integer.valueOf(2131362802).hashCode() + result) * 31;
        result = (Integer.valueOf(2131362131).hashCode() + result) * 31;
        result = (Integer.valueOf(2131362274).hashCode() + result) * 31;
        return Integer.valueOf(2131361941).hashCode() + result;
    }

    public final String toString() {
        return "CPDialogViewIds(layoutId=2131558445, containerId=2131362002, recyclerViewId=2131362564, titleTextViewId=" + (2131362802) + ", queryEditTextId=" + (2131362131) + ", clearQueryImageViewId=" + (2131362274) + ", clearSelectionButtonId=" + (2131361941) + ")";
    }
}
