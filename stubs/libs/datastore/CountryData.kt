// Stand-in for the hbb20 country picker's master country table, which no served library has. The rows are
// built at run time from served sources: java.util.Locale (ISO codes, English names), java.util.Currency
// and libphonenumber (dial codes); the flag emoji is made from the two regional-indicator letters.
package datastore

import com.google.i18n.phonenumbers.PhoneNumberUtil
import country.CountryInfo
import java.util.Currency
import java.util.Locale

/** One row per ISO region that has a telephone dial code. */
object CountryData {
    @JvmStatic
    val countries: List<CountryInfo> by lazy {
        val phoneNumberUtil = PhoneNumberUtil.getInstance()
        Locale.getISOCountries().mapNotNull { alpha2 ->
            val phoneCode = phoneNumberUtil.getCountryCodeForRegion(alpha2)
            // Regions with no dial code (0) cannot prefix a phone number, so they are left out.
            if (phoneCode == 0) return@mapNotNull null
            val locale = Locale("", alpha2)
            val currency = runCatching { Currency.getInstance(locale) }.getOrNull()
            CountryInfo(
                alpha2,
                runCatching { locale.isO3Country }.getOrDefault(""),
                locale.getDisplayCountry(Locale.ENGLISH),
                null,
                null,
                null,
                null,
                currency?.currencyCode,
                currency?.getDisplayName(Locale.ENGLISH),
                currency?.getSymbol(Locale.ENGLISH),
                "." + alpha2.lowercase(Locale.US),
                flagEmoji(alpha2),
                phoneCode.toShort(),
            )
        }
    }

    /** "KR" gives the two regional-indicator symbols that show as the Korean flag. */
    private fun flagEmoji(alpha2: String): String = buildString {
        for (letter in alpha2.uppercase(Locale.US)) appendCodePoint(0x1F1E6 + (letter - 'A'))
    }
}
