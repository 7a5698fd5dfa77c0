/*
 * Holds the chosen country in an observable value, sets its starting value from the view config
 * and draws it into an optional binding. Every change goes through select, which stores the value,
 * redraws through refresh and then tells onSelect, so the value, the view and the listener stay in
 * step. The starting value can be empty, a country detected from locale, network or SIM sources
 * (or "US" when the flag is set), or a lookup by a two- or three-letter code. During init both
 * binding and onSelect are still null, so the first select only stores the value.
 */
package app.country

import android.content.Context
import android.telephony.TelephonyManager
import androidx.lifecycle.MutableLiveData as F_2
import androidx.core.view.isVisible
import app.picker.CountrySelector
import b0.s_2
import kotlin.TODO as notSupported
import countrypicker.config.CPDialogConfig
import countrypicker.config.CPListConfig
import countrypicker.config.CPRowConfig
import countrypicker.config.CPViewConfig
import countrypicker.config.CountryCodeSelection
import countrypicker.config.NoSelection
import countrypicker.config.SelectedCountries
import country.Country
import country.CountryList
import prompt.PromptMode as DetectSource
import prompt.PromptMode
import app.base.FlaggedBase as TextFlagProvider
import binding.CountryPickerBinding as CountryViewBinding
import timber.log.Timber

class CountryPicker(
    val context: Context,
    val countryList: CountryList,
    val state: CPViewConfig,
    val sourceConfig: CPDialogConfig,
    val sourceFactory: CPListConfig,
    val locator: CPRowConfig,
    useUsDefault: Boolean,
) {

    /**
     * Starts as null. selectedItemData at 42 is the same object under a second name, so observers
     * of either one see the same changes.
     */
    val selectedItem = F_2<Country?>().apply {
        value = null
    }

    /**
     * This is null at construction, so the select calls made by init reach no listener. Only
     * changes made after it is assigned are reported.
     */
    var onSelect: ((Country?) -> Unit)? = null

    val selectedItemData: F_2<Country?> = selectedItem

    /**
     * While this is null, refresh returns at once. After attaching a binding, call refresh to draw
     * the current choice.
     */
    var binding: CountryViewBinding? = null

    // Init -----------------------------------------------------------------------------------------

    init {

        // If initialSelection is none of the three types below, no branch runs and the selection
        // stays null.
        when (val initialSelection = state.initialSelection) {

            NoSelection.instance -> {
                select(null)
            }
            is SelectedCountries -> {
                select(findCountry(
                    countryDetectSources = (state.initialSelection as SelectedCountries).items,
                    useUsDefault = useUsDefault,
                ))
            }
            is CountryCodeSelection -> {
                val countryCode = initialSelection.countryCode
                select(
                    countryList.countryList.find {
                        // The match ignores case and accepts either code length, so "us" and "USA"
                        // both match a country with alpha2 "US" and alpha3 "USA". The first match
                        // in list order wins, and no match selects null.
                        it.alpha2.equals(countryCode, ignoreCase = true) ||
                            it.alpha3.equals(countryCode, ignoreCase = true)
                    }
                )
            }
        }
    }

    // Public Methods -------------------------------------------------------------------------------

    fun refresh() {

        val b = binding ?: return
        val currentSelection = selectedItem.value

        // A selected country is shown through viewTextGenerator, and null shows the placeholder
        // text.
        b.textView.text = currentSelection?.let(state.viewTextGenerator)
            ?: countryList.messageGroup.selectionPlaceholderText

        val display = state.cpFlagProvider

        // The flag image is always hidden. The name view is shown only for a TextFlagProvider, and
        // any other provider type leaves both views hidden.
        b.flagImageView?.isVisible = false
        b.nameTextView?.isVisible = display is TextFlagProvider

        when (display) {
            is TextFlagProvider -> {
                if (display.enabled) {
                    notSupported()
                }
                // Falls back to a blank when no country is selected
                val name = currentSelection?.flagEmoji ?: " "

                // The branch after ?: runs only when the binding has no nameTextView, because run
                // with an assignment yields Unit when the view exists.
                b.nameTextView?.run {
                    text = name
                } ?: run {
                    Timber.e(null, *arrayOfNulls<Any>(0))
                }
            }
        }
    }

    /**
     * The value is set first so that refresh reads the new choice, and the listener runs last so
     * it sees the finished view.
     */
    fun select(country: Country?) {
        selectedItem.value = country
        refresh()
        onSelect?.invoke(country)
    }

    /** A tap opens the searchable country list; the country picked there goes through select. */
    fun onCpViewClicked() {
        // A new dialog is built on each tap and is given the current selection.
        CountrySelector(sourceConfig, sourceFactory, locator)
            .createDialog(context, countryList, selectedItem.value, s_2(this, 6))
            .show()
    }

    // Private Methods ------------------------------------------------------------------------------

    private fun findCountry(countryDetectSources: List<DetectSource>, useUsDefault: Boolean): Country? {

        // Both sides are lowercased, so "US", "us" and "Us" all match alpha2 "US". Unlike the code
        // branch in init, only alpha2 is compared here. A null code matches nothing and yields
        // null.
        val countryCode = if (useUsDefault) "US" else detectCountryCode(countryDetectSources)
        val lowercaseCode = countryCode?.lowercase()

        return countryList.countryList.firstOrNull {
            it.alpha2.lowercase() == lowercaseCode
        }
    }

    /**
     * The sources are tried in list order, and the first non-empty code wins. A null or empty code
     * such as "" is skipped, so the next source is tried. An empty list gives null.
     */
    private fun detectCountryCode(countryDetectSources: List<DetectSource>): String? {

        for (source in countryDetectSources) {
            val code = when (source) {

                // This is the country of the first configured locale. It may be "", which makes
                // the loop go on to the next source.
                PromptMode.PRIMARY -> context.resources.configuration.locales[0].country

                PromptMode.SECONDARY -> {
                    val telephoneManager =
                        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

                    telephoneManager.networkCountryIso
                }
                else -> {
                    // Any mode other than PRIMARY or SECONDARY reads the SIM country.
                    val telephoneManager =
                        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

                    telephoneManager.simCountryIso
                }
            }

            if (!code.isNullOrEmpty()) return code
        }
        return null
    }
}
