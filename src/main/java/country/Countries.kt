/*
 * Gives Kotlin a function that takes every Country field by name, creates a Country with its
 * no-argument constructor, and sets each field on it in turn before returning it.
 */
package country

/** Builds a Country with every field given, so Kotlin callers can name the fields they set. */
fun Country(
    alpha2: String?,
    alpha3: String?,
    englishName: String?,
    demonym: String?,
    capitalEnglishName: String?,
    areaKM2: String?,
    population: Long?,
    currencyCode: String?,
    currencyName: String?,
    currencySymbol: String?,
    cctld: String?,
    flagEmoji: String?,
    phoneCode: Short,
    name: String?,
): Country = Country().also {
    it.alpha2 = alpha2
    it.alpha3 = alpha3
    it.englishName = englishName
    it.demonym = demonym
    it.capitalEnglishName = capitalEnglishName
    it.areaKM2 = areaKM2
    it.population = population
    it.currencyCode = currencyCode
    it.currencyName = currencyName
    it.currencySymbol = currencySymbol
    it.cctld = cctld
    it.flagEmoji = flagEmoji
    // phoneCode is the only parameter that is not nullable.
    it.phoneCode = phoneCode
    it.name = name
}
