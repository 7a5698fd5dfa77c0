// Stand-in for the hbb20 country picker's process-wide master data store holder, which no served library has.
package datastore

import country.CountryList

/** The master country list, built once by the first picker view and shared by later ones. */
object MasterDataStore {
    @JvmStatic
    var store: CountryList? = null
}
