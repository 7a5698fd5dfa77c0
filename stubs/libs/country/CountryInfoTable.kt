// Stand-in for the hbb20 country picker's table of countries with bundled translated names (a
// cp_<alpha2>_name string each), which no served library has. The stand-in bundles no translations, so the
// table is empty and every country keeps its English name from CountryData.
package country

object CountryInfoTable {
    @JvmStatic
    val countries: List<CountryInfo> = emptyList()
}
