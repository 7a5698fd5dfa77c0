/*
 * Pairs a list of Country records with a MessageGroup of texts, and both take part in equals and
 * hashCode. toString labels the pair "CPDataStore". countryList is not final, so replacing or
 * changing it after hashing gives a different hash.
 */
package country;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CountryList {

    public final MessageGroup messageGroup;
    /**
     * The only field here that can be reassigned after construction.
     */
    public List<Country> countryList;

    public CountryList(List<Country> countryList, MessageGroup messageGroup) {
        this.countryList = countryList;
        this.messageGroup = messageGroup;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CPDataStore");
        sb.append("(countryList=");
        sb.append(this.countryList);
        sb.append(", messageGroup=");
        sb.append(this.messageGroup);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Example: both fields null give 0*31 + 0 = 0.
     */
    public int hashCode() {
        List list = this.countryList;
        int result = (list != null ? list.hashCode() : 0) * 31;
        MessageGroup messageGroup = this.messageGroup;
        return result + (messageGroup != null ? messageGroup.hashCode() : 0);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof CountryList) {
            CountryList that = (CountryList) other;
            if (!Intrinsics.areEqual(this.countryList, that.countryList) || !Intrinsics.areEqual(this.messageGroup, that.messageGroup)) {
                return false;
            }
            return true;
        }
        return false;
    }
}
