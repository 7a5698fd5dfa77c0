/*
 * Immutable country record that holds the same data as Country minus its name field: codes, names,
 * capital, area, population, currency, domain, flag emoji and dialling code. Every field is final
 * and is set once in the constructor. equals and hashCode cover all thirteen fields, and toString
 * renders them as "CountryInfo(...)".
 */
package country;

import kotlin.jvm.internal.Intrinsics;

import analytics.AnalyticsHelper;

public final class CountryInfo {
    public final String alpha2;
    public final String alpha3;
    public final String englishName;
    public final String demonym;
    public final String capitalEnglishName;
    /**
     * Area is kept as text, not as a number.
     */
    public final String areaKM2;
    /**
     * Boxed, so it may be null; null hashes as 0.
     */
    public final Long population;
    public final String currencyCode;
    public final String currencyName;
    public final String currencySymbol;
    public final String cctld;
    public final String flagEmoji;
    /**
     * Stored as a short, so the range is -32768..32767.
     */
    public final short phoneCode;

    /**
     * Stores each argument as given, without checks; every object argument may be null.
     */
    public CountryInfo(String alpha2, String alpha3, String englishName, String demonym, String capitalEnglishName, String areaKM2, Long population, String currencyCode, String currencyName, String currencySymbol, String cctld, String flagEmoji, short phoneCode) {
        this.alpha2 = alpha2;
        this.alpha3 = alpha3;
        this.englishName = englishName;
        this.demonym = demonym;
        this.capitalEnglishName = capitalEnglishName;
        this.areaKM2 = areaKM2;
        this.population = population;
        this.currencyCode = currencyCode;
        this.currencyName = currencyName;
        this.currencySymbol = currencySymbol;
        this.cctld = cctld;
        this.flagEmoji = flagEmoji;
        this.phoneCode = phoneCode;
    }

    /**
     * Ends with phoneCode, which is handed to AnalyticsHelper.finishWithNumber with the closing
     * ")" to produce the returned string.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CountryInfo(alpha2=");
        sb.append(this.alpha2);
        sb.append(", alpha3=");
        sb.append(this.alpha3);
        sb.append(", englishName=");
        sb.append(this.englishName);
        sb.append(", demonym=");
        sb.append(this.demonym);
        sb.append(", capitalEnglishName=");
        sb.append(this.capitalEnglishName);
        sb.append(", areaKM2=");
        sb.append(this.areaKM2);
        sb.append(", population=");
        sb.append(this.population);
        sb.append(", currencyCode=");
        sb.append(this.currencyCode);
        sb.append(", currencyName=");
        sb.append(this.currencyName);
        sb.append(", currencySymbol=");
        sb.append(this.currencySymbol);
        sb.append(", cctld=");
        sb.append(this.cctld);
        sb.append(", flagEmoji=");
        sb.append(this.flagEmoji);
        sb.append(", phoneCode=");
        return AnalyticsHelper.finishWithNumber(sb, this.phoneCode, ")");
    }

    /**
     * The same 31-multiplier chain as Country, ending at phoneCode with no final multiply.
     * Example: with every object field null, the chain stays 0 and the hash equals phoneCode
     * itself, so 44 gives 44.
     */
    public int hashCode() {
        String str = this.alpha2;
        int result = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.alpha3;
        int result2 = (result + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.englishName;
        int result3 = (result2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.demonym;
        int result4 = (result3 + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = this.capitalEnglishName;
        int result5 = (result4 + (str5 != null ? str5.hashCode() : 0)) * 31;
        String str6 = this.areaKM2;
        int result6 = (result5 + (str6 != null ? str6.hashCode() : 0)) * 31;
        Long l = this.population;
        int result7 = (result6 + (l != null ? l.hashCode() : 0)) * 31;
        String str7 = this.currencyCode;
        int result8 = (result7 + (str7 != null ? str7.hashCode() : 0)) * 31;
        String str8 = this.currencyName;
        int result9 = (result8 + (str8 != null ? str8.hashCode() : 0)) * 31;
        String str9 = this.currencySymbol;
        int result10 = (result9 + (str9 != null ? str9.hashCode() : 0)) * 31;
        String str10 = this.cctld;
        int result11 = (result10 + (str10 != null ? str10.hashCode() : 0)) * 31;
        String str11 = this.flagEmoji;
        return ((result11 + (str11 != null ? str11.hashCode() : 0)) * 31) + Short.hashCode(this.phoneCode);
    }

    /**
     * A Country holding the same values is never equal, since the type check needs a CountryInfo;
     * two null fields count as equal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof CountryInfo) {
            CountryInfo that = (CountryInfo) other;
            if (!Intrinsics.areEqual(this.alpha2, that.alpha2) || !Intrinsics.areEqual(this.alpha3, that.alpha3) || !Intrinsics.areEqual(this.englishName, that.englishName) || !Intrinsics.areEqual(this.demonym, that.demonym) || !Intrinsics.areEqual(this.capitalEnglishName, that.capitalEnglishName) || !Intrinsics.areEqual(this.areaKM2, that.areaKM2) || !Intrinsics.areEqual(this.population, that.population) || !Intrinsics.areEqual(this.currencyCode, that.currencyCode) || !Intrinsics.areEqual(this.currencyName, that.currencyName) || !Intrinsics.areEqual(this.currencySymbol, that.currencySymbol) || !Intrinsics.areEqual(this.cctld, that.cctld) || !Intrinsics.areEqual(this.flagEmoji, that.flagEmoji) || this.phoneCode != that.phoneCode) {
                return false;
            }
            return true;
        }
        return false;
    }
}
