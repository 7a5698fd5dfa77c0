/*
 * Custom view that inflates a country picker layout, builds or reuses a process-wide country list,
 * and hands that list to a CountryPicker helper together with configs read from XML attributes. On
 * the first construction in a process, localized names are looked up for each country and the
 * result is cached in MasterDataStore.store; later views reuse that list. Each view then narrows
 * the list, sorts it by display name, builds the dialog, list, view and row configs, and binds its
 * text and image views to the helper. The helper then handles clicks and refreshes the display.
 */
package com.hbb20

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.country.CountryPicker
import binding.CountryPickerBinding
import countrypicker.config.CPDialogConfig
import countrypicker.config.CPListConfig
import countrypicker.config.CPRowConfig
import countrypicker.config.CPViewConfig
import countrypicker.config.CountryCodeSelection
import countrypicker.config.NoSelection
import countrypicker.config.SelectedCountries
import country.Country
import country.CountryInfoTable
import country.CountryList
import country.MessageGroup
import datastore.CountryData
import datastore.MasterDataStore
import prompt.PromptMode
import app.timing.MethodTimer
import com.belbevia.wwd.R
import java.util.HashMap
import java.util.Locale

class CountryPickerView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {
    /**
     * These views are resolved lazily because the child views exist only after the inflate call in
     * init.
     */
    val tvCountryInfo: TextView by lazy { findViewById<TextView>(R.id.tv_country_info) }
    val tvEmojiFlag: TextView by lazy { findViewById<TextView>(R.id.ivFlag) }
    val imgFlag: ImageView by lazy { findViewById<ImageView>(R.id.imgFlag) }
    val imgDropDownIcon: ImageView by lazy { findViewById<ImageView>(R.id.imgDropDownIcon) }

    var cpViewHelper: CountryPicker

    init {
        // Reads the raw layout_width from the XML. Any value other than wrap_content, given either
        // as its name or as its -2 constant, selects the match-parent layout; a missing attribute
        // falls back to the wrap-content layout.
        val layoutWidth = attrs?.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_width")
        val wrapContentValues = ViewGroup.LayoutParams.WRAP_CONTENT.toString().let { setOf(it, "wrap_content") }
        val layout = if (layoutWidth != null && !wrapContentValues.contains(layoutWidth)) R.layout.iv_country_picker_match_parent_width else R.layout.iv_country_picker
        LayoutInflater.from(context).inflate(layout, this, true)

        // Load attributes
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.CountryPickerView, 0, 0)

        MethodTimer.start("GenerateDataStore")
        // The cache is filled only while it is empty, so the resource lookups below run once per
        // process, and the names come from the context of the first view built.
        if (MasterDataStore.store == null) {
            MethodTimer.start("readMasterDataFromFiles")
            val resources = context.resources
            MethodTimer.start("loadMessageGroup")
            val messageGroup = MessageGroup(
                resources.getString(R.string.cp_no_match_msg),
                resources.getString(R.string.cp_search_hint),
                resources.getString(R.string.cp_dialog_title),
                resources.getString(R.string.cp_selection_placeholder),
                resources.getString(R.string.cp_clear_selection)
            )
            MethodTimer.end("loadMessageGroup")

            // Localized country names come from the cp_<alpha2>_name string resources
            MethodTimer.start("loadCountryNameTranslations")
            val translatedNames = HashMap<String, String>()
            for (info in CountryInfoTable.countries) {
                Log.d("CountryPicker", "Lookinng up resourcee for cp_" + info.alpha2 + "_name")
                // The string is found by name at runtime using the exact alpha2 text, so every
                // country in CountryInfoTable needs a matching cp_<alpha2>_name resource.
                val resId = context.resources.getIdentifier("cp_" + info.alpha2 + "_name", "string", context.packageName)
                val translatedName = context.getString(resId)
                Log.d("CountryPicker", "found resourcee for cp_" + info.alpha2 + "_name = " + translatedName)
                translatedNames[info.alpha2] = translatedName
            }
            MethodTimer.end("loadCountryNameTranslations")

            // Each CountryData entry is copied into a Country whose display name is the translated
            // name gathered above for its alpha2 code, or its English name when no name was
            // gathered for that code.
            val countries = CountryData.countries.map { info ->
                Country(
                    alpha2 = info.alpha2,
                    alpha3 = info.alpha3,
                    englishName = info.englishName,
                    demonym = info.demonym,
                    capitalEnglishName = info.capitalEnglishName,
                    areaKM2 = info.areaKM2,
                    population = info.population,
                    currencyCode = info.currencyCode,
                    currencyName = info.currencyName,
                    currencySymbol = info.currencySymbol,
                    cctld = info.cctld,
                    flagEmoji = info.flagEmoji,
                    phoneCode = info.phoneCode,
                    name = translatedNames[info.alpha2] ?: info.englishName
                )
            }
            MethodTimer.end("readMasterDataFromFiles")
            // The cached list is stored as its own mutable copy. The per-view list built below is
            // a separate sorted copy, so filtering a view never alters the master list.
            MasterDataStore.store = CountryList(countries.toMutableList(), messageGroup)
        }

        val masterCountryList: CountryList = MasterDataStore.store ?: throw IllegalStateException("MasterDataStore can not be null at this point.")
        var countries = masterCountryList.countryList

        // No custom master country codes are given, so the empty string is split here
        val customMasterCountryCodes = "".split(",").map { it.trim().uppercase(Locale.US) }

        // Filter countries based on custom master country codes
        countries = countries.filter {
            // A country is kept when either its alpha2 or alpha3 code is listed. If no country
            // matches, takeUnless falls back to the whole list, so this step never leaves the
            // picker empty.
            customMasterCountryCodes.contains(it.alpha2) || customMasterCountryCodes.contains(it.alpha3)
        }.takeUnless { it.isEmpty() } ?: countries

        // Codes are trimmed and upper-cased with Locale.US, so matching against alpha2 and alpha3
        // does not depend on the device locale.
        val excludedCountryCodes = "".split(",").map { it.trim().uppercase(Locale.US) }

        // Drop excluded countries, keeping the full list when nothing would remain
        val shownCountriesList = countries.filterNot {
            excludedCountryCodes.contains(it.alpha2) || excludedCountryCodes.contains(it.alpha3)
        }.takeUnless { it.isEmpty() } ?: countries

        // Sorting uses the localized name, so the order follows the translated names rather than
        // the English ones; the message group is shared with the cached list.
        val countryList = CountryList(
            shownCountriesList.sortedBy { it.name }.toMutableList(),
            masterCountryList.messageGroup
        )

        // Build the picker configurations
        val dialogConfig = CPDialogConfig(
            allowSearch = attributes.getBoolean(1, true),
            allowClearSelection = attributes.getBoolean(0, false),
            showTitle = attributes.getBoolean(3, true),
            isFullScreenDialog = attributes.getBoolean(2, false)
        )
        // Attributes are read by index into the CountryPickerView styleable, so indices 0 to 7
        // must match the order of the attributes declared there.
        val listConfig = CPListConfig(attributes.getString(4))
        val selectedCountryCode = attributes.getString(7)

        // Each digit of the attribute value names one detection source, in order
        val detectionOrder = attributes.getInt(5, 123).toString().split("")
            .mapNotNull { it.toIntOrNull() }
            .mapNotNull {
                // split("") adds empty strings at both ends, which toIntOrNull drops. For example,
                // the default 123 gives TERTIARY, SECONDARY, PRIMARY, and any digit outside 1 to 3
                // adds no entry.
                when (it) {
                    1 -> PromptMode.TERTIARY
                    2 -> PromptMode.SECONDARY
                    3 -> PromptMode.PRIMARY
                    else -> null
                }
            }

        val viewConfig = CPViewConfig(
            initialSelection = when (attributes.getInt(6, -1)) {
                0 -> NoSelection.instance
                1 -> SelectedCountries(detectionOrder)
                2 -> CountryCodeSelection(selectedCountryCode ?: "")
                else -> NoSelection.instance
            }
        )
        val rowConfig = CPRowConfig()

        // Pass all configurations to CountryPicker
        val viewHelper = CountryPicker(context, countryList, viewConfig, dialogConfig, listConfig, rowConfig, isInEditMode)
        cpViewHelper = viewHelper

        // The binding is attached after the helper is built, using the lazily found views, so the
        // refresh below has views to update.
        viewHelper.binding = CountryPickerBinding(this, tvCountryInfo, tvEmojiFlag, imgFlag)

        // Set click listener on the view
        this.setOnClickListener { viewHelper.onCpViewClicked() }
        // Runs last, once the binding and click listener are in place.
        viewHelper.refresh()
    }
}
