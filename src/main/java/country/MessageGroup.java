/*
 * Holds five UI texts: a no-match message, a search hint, a dialog title, a placeholder and a
 * clear-selection label. Every field is mutable, and equals and hashCode read all five. Changing a
 * field after the object is stored in a hash set or map leaves it filed under its old hash.
 */
package country;

import kotlin.jvm.internal.Intrinsics;

import analytics.AnalyticsHelper;

public final class MessageGroup {
    public String noMatchMsg;

    public String searchHint;

    public String dialogTitle;

    public String selectionPlaceholderText;

    public String clearSelectionText;

    /**
     * Takes the texts in field order; null is accepted for any of them.
     */
    public MessageGroup(String noMatchMsg, String searchHint, String dialogTitle, String selectionPlaceholderText, String clearSelectionText) {
        this.noMatchMsg = noMatchMsg;
        this.searchHint = searchHint;
        this.dialogTitle = dialogTitle;
        this.selectionPlaceholderText = selectionPlaceholderText;
        this.clearSelectionText = clearSelectionText;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MessageGroup(noMatchMsg=");
        sb.append(this.noMatchMsg);
        sb.append(", searchHint=");
        sb.append(this.searchHint);
        sb.append(", dialogTitle=");
        sb.append(this.dialogTitle);
        sb.append(", selectionPlaceholderText=");
        sb.append(this.selectionPlaceholderText);
        sb.append(", clearSelectionText=");
        // The last text and the closing ")" go to AnalyticsHelper.finishWithString, which returns
        // the finished string.
        return AnalyticsHelper.finishWithString(sb, this.clearSelectionText, ")");
    }

    /**
     * The usual 31-multiplier chain over the five fields in order, with nulls as 0; five nulls
     * give 0.
     */
    public int hashCode() {
        String str = this.noMatchMsg;
        int result = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.searchHint;
        int result2 = (result + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.dialogTitle;
        int result3 = (result2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.selectionPlaceholderText;
        int result4 = (result3 + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = this.clearSelectionText;
        return result4 + (str5 != null ? str5.hashCode() : 0);
    }

    /**
     * Two nulls in the same field count as equal; any object of another class is unequal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof MessageGroup) {
            MessageGroup that = (MessageGroup) other;
            if (!Intrinsics.areEqual(this.noMatchMsg, that.noMatchMsg) || !Intrinsics.areEqual(this.searchHint, that.searchHint) || !Intrinsics.areEqual(this.dialogTitle, that.dialogTitle) || !Intrinsics.areEqual(this.selectionPlaceholderText, that.selectionPlaceholderText) || !Intrinsics.areEqual(this.clearSelectionText, that.clearSelectionText)) {
                return false;
            }
            return true;
        }
        return false;
    }
}
