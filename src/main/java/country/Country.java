/*
 * Data holder for one country record: codes, names, capital, area, population, currency, domain,
 * flag emoji, dialling code and a display name. equals and hashCode use all fourteen fields, so
 * two records match only when every field is equal. compareTo orders countries by name alone with
 * the default-locale Collator, so sorted collections built on it treat two countries of equal name
 * as the same. toString labels the record "CPCountry".
 */
package country;

import kotlin.jvm.internal.Intrinsics;

import java.text.Collator;

import analytics.AnalyticsHelper;

public final class Country implements Comparable {
    public String alpha2;

    public String alpha3;

    public String englishName;

    public String demonym;

    public String capitalEnglishName;

    /**
     * Area is kept as text, not as a number.
     */
    public String areaKM2;

    /**
     * Boxed, so it may be null; null hashes as 0.
     */
    public Long population;

    public String currencyCode;

    public String currencyName;

    public String currencySymbol;

    public String cctld;

    public String flagEmoji;

    /**
     * Stored as a short, so values are limited to -32768..32767.
     */
    public short phoneCode;

    /**
     * Separate from englishName; compareTo reads only this field.
     */
    public String name;

    /**
     * Lists every field in declaration order; the last value and closing ")" go to
     * AnalyticsHelper.finishWithString, which returns the result.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CPCountry(alpha2=");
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
        sb.append(this.phoneCode);
        sb.append(", name=");
        return AnalyticsHelper.finishWithString(sb, this.name, ")");
    }

    @Override
    public int hashCode() {
        // A 31-multiplier chain over all fields in declaration order, with nulls counted as 0,
        // matching the fields equals compares. Example: with every other field null and phoneCode
        // 44, result13 is (0*31+44)*31 = 1364 and the hash is 1364.
        String str = this.alpha2;
        int result2 = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.alpha3;
        int result3 = (result2 + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.englishName;
        int result4 = (result3 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.demonym;
        int result5 = (result4 + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = this.capitalEnglishName;
        int result6 = (result5 + (str5 != null ? str5.hashCode() : 0)) * 31;
        String str6 = this.areaKM2;
        int result7 = (result6 + (str6 != null ? str6.hashCode() : 0)) * 31;
        Long l = this.population;
        int result8 = (result7 + (l != null ? l.hashCode() : 0)) * 31;
        String str7 = this.currencyCode;
        int result9 = (result8 + (str7 != null ? str7.hashCode() : 0)) * 31;
        String str8 = this.currencyName;
        int result10 = (result9 + (str8 != null ? str8.hashCode() : 0)) * 31;
        String str9 = this.currencySymbol;
        int result11 = (result10 + (str9 != null ? str9.hashCode() : 0)) * 31;
        String str10 = this.cctld;
        int result12 = (result11 + (str10 != null ? str10.hashCode() : 0)) * 31;
        String str11 = this.flagEmoji;
        int result13 = (((result12 + (str11 != null ? str11.hashCode() : 0)) * 31) + Short.hashCode(this.phoneCode)) * 31;
        String str12 = this.name;
        return result13 + (str12 != null ? str12.hashCode() : 0);
    }

    /**
     * Intrinsics.areEqual treats two nulls as equal; any object that is not a Country, including a
     * CountryInfo with the same data, is unequal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof Country) {
            Country that = (Country) other;
            if (!Intrinsics.areEqual(this.alpha2, that.alpha2) || !Intrinsics.areEqual(this.alpha3, that.alpha3) || !Intrinsics.areEqual(this.englishName, that.englishName) || !Intrinsics.areEqual(this.demonym, that.demonym) || !Intrinsics.areEqual(this.capitalEnglishName, that.capitalEnglishName) || !Intrinsics.areEqual(this.areaKM2, that.areaKM2) || !Intrinsics.areEqual(this.population, that.population) || !Intrinsics.areEqual(this.currencyCode, that.currencyCode) || !Intrinsics.areEqual(this.currencyName, that.currencyName) || !Intrinsics.areEqual(this.currencySymbol, that.currencySymbol) || !Intrinsics.areEqual(this.cctld, that.cctld) || !Intrinsics.areEqual(this.flagEmoji, that.flagEmoji) || this.phoneCode != that.phoneCode || !Intrinsics.areEqual(this.name, that.name)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Casts without a type check, so an argument that is not a Country throws ClassCastException,
     * and a null one fails the Kotlin not-null check.
     */
    public int compareTo(Object obj) {
        Country country = (Country) obj;
        Intrinsics.checkNotNullParameter(country, "other");
        // A Collator for the current default locale is fetched on every call, so the order follows
        // the device locale.
        Collator collator = Collator.getInstance();
        return collator.compare(this.name, country.name);
    }
}
