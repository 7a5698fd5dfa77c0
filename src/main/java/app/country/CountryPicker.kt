package app.country

import android.content.Context
import android.telephony.TelephonyManager
import androidx.lifecycle.F_2
import common.notSupported
import countrypicker.config.CPDialogConfig
import countrypicker.config.CPListConfig
import countrypicker.config.CPRowConfig
import countrypicker.config.CPViewConfig
import countrypicker.config.CountryCodeSelection
import countrypicker.config.NoSelection
import countrypicker.config.SelectedCountries
import data.Country
import data.CountryList
import prompt.DetectSource
import prompt.PromptMode
import flag.TextFlagProvider
import util.setVisible
import widget.CountryViewBinding

/**
 * Holds the current country selection for one bound view. The selection is resolved once at
 * construction from state.initialSelection, and every later change goes through select.
 */
class CountryPicker(
    val context: Context,
    val countryList: CountryList,
    val state: CPViewConfig,
    val sourceConfig: CPDialogConfig,
    val sourceFactory: CPListConfig,
    val locator: CPRowConfig,
    useUsDefault: Boolean,
) {

    val selectedItem = F_2<Country?>().apply {
        f(null)
    }

    var onSelect: ((Country?) -> Unit)? = null

    val selectedItemData: F_2<Country?> = selectedItem

    var binding: CountryViewBinding? = null

    // Init -----------------------------------------------------------------------------------------

    init {

        // A code selection matches either code or secondaryCode without regard to case. When
        // nothing matches, select receives null, so the view shows the default text.
        when (val initialSelection = state.initialSelection) {

            NoSelection.instance -> {
                select(null)
            }
            is SelectedCountries -> {
                // With useUsDefault set, detection is skipped and "US" is looked up directly.
                select(findCountry(
                    countryDetectSources = (state.initialSelection as SelectedCountries).items,
                    useUsDefault = useUsDefault,
                ))
            }
            is CountryCodeSelection -> {
                val countryCode = initialSelection.countryCode
                select(
                    countryList.items.find {
                        it.code.equals(countryCode, ignoreCase = true) ||
                            it.secondaryCode.equals(countryCode, ignoreCase = true)
                    }
                )
            }
        }
    }

    // Public Methods -------------------------------------------------------------------------------

    fun refresh() {

        // Nothing is drawn until a binding is attached, so select can run from init before any
        // view exists.
        val b = binding ?: return
        val currentSelection = selectedItem.d()

        // With no selection, or when viewTextGenerator returns null, the text falls back to
        // countryList.viewTexts.defaultViewText.
        b.textView.text = currentSelection?.let(state.viewTextGenerator)
            ?: countryList.viewTexts.defaultViewText

        val display = state.cpFlagProvider

        // The flag image is always hidden here. The name view is shown only for a
        // TextFlagProvider.
        b.flagImageView?.setVisible(false)
        b.nameTextView?.setVisible(display is TextFlagProvider)

        when (display) {
            is TextFlagProvider -> {
                if (display.enabled) {
                    notSupported()
                }
                // Falls back to a blank when no country is selected
                val name = currentSelection?.name ?: " "

                b.nameTextView?.run {
                    text = name
                } ?: run {
                    K2.a_2.h(arrayOfNulls<Any>(0))
                }
            }
        }
    }

    /**
     * The order matters: the value is stored first, the view is redrawn from it, and only then is
     * the listener told. onSelect is still null during init, so the initial selection triggers no
     * callback.
     */
    fun select(country: Country?) {
        selectedItem.f(country)
        refresh()
        onSelect?.invoke(country)
    }

    // Private Methods ------------------------------------------------------------------------------

    private fun findCountry(countryDetectSources: List<DetectSource>, useUsDefault: Boolean): Country? {

        // The result is compared in lowercase, so "US" also matches a country whose code is stored
        // as "us".
        val countryCode = if (useUsDefault) "US" else detectCountryCode(countryDetectSources)
        val lowercaseCode = countryCode?.lowercase()

        return countryList.items.firstOrNull {
            it.code.lowercase() == lowercaseCode
        }
    }

    /**
     * The sources are tried in list order, and the first non-null code wins. An empty code such as
     * "" is not null, so it stops the search and is returned as is. An empty list gives null.
     */
    private fun detectCountryCode(countryDetectSources: List<DetectSource>): String? {

        for (source in countryDetectSources) {
            val code = when (source) {

                PromptMode.PRIMARY -> context.resources.configuration.locales[0].country

                PromptMode.SECONDARY -> {
                    val telephoneManager =
                        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

                    telephoneManager.networkCountryIso
                }
                PromptMode.TERTIARY -> {
                    val telephoneManager =
                        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

                    telephoneManager.simCountryIso
                }
            }

            if (code != null) return code
        }
        return null
    }
}
