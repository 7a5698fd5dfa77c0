// Stand-in for the hbb20 country picker's list dialog helper (builds the searchable country dialog), which
// no served library has.
package app.picker

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.MultiLambda
import com.belbevia.wwd.R
import com.hbb20.countrypicker.recyclerview.CountryListController
import country.Country
import country.CountryList
import countrypicker.config.CPDialogConfig
import countrypicker.config.CPListConfig
import countrypicker.config.CPRowConfig
import java.util.Locale

/** Builds the country list dialog: title, search box, clear-selection button and the rows. */
class CountrySelector(
    val dialogConfig: CPDialogConfig,
    val listConfig: CPListConfig,
    val rowConfig: CPRowConfig,
) {
    /** Told of the country picked in the dialog, or of null when the selection is cleared. */
    lateinit var listener: (Country?) -> Any?

    fun createDialog(context: Context, countryList: CountryList, selected: Country?, onCountrySelected: (Country?) -> Any?): Dialog {
        listener = onCountrySelected
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.cp_dialog)
        val messages = countryList.messageGroup
        dialog.findViewById<TextView>(R.id.tvTitle).apply {
            text = messages.dialogTitle
            isVisible = dialogConfig.showTitle
        }
        // A picked row goes through MultiLambda 5: the listener is told, then the dialog is dismissed.
        val controller = CountryListController(rowConfig, MultiLambda(5, this, dialog))
        dialog.findViewById<RecyclerView>(R.id.rvCountryList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = controller
        }
        val query = dialog.findViewById<EditText>(R.id.etQuery)
        query.hint = messages.searchHint
        query.isVisible = dialogConfig.allowSearch
        query.doAfterTextChanged { controller.setData(rows(countryList.countryList, it.toString())) }
        dialog.findViewById<ImageView>(R.id.imgClearQuery).apply {
            isVisible = dialogConfig.allowSearch
            setOnClickListener { query.setText("") }
        }
        dialog.findViewById<Button>(R.id.btnClearSelection).apply {
            text = messages.clearSelectionText
            isVisible = dialogConfig.allowClearSelection && selected != null
            setOnClickListener {
                listener(null)
                dialog.dismiss()
            }
        }
        controller.setData(rows(countryList.countryList, ""))
        if (dialogConfig.showFullScreen) {
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return dialog
    }

    /**
     * With no query, the preferred countries (CPListConfig, comma-separated codes) come first, then the
     * whole list; a query keeps the countries whose name, English name, codes or "+dial code" contain it.
     */
    fun rows(countries: List<Country>, query: String): List<Country> {
        val q = query.trim().lowercase(Locale.getDefault())
        if (q.isEmpty()) {
            val preferred = listConfig.preferredCountryCodes.orEmpty().split(",")
                .map { it.trim() }
                .mapNotNull { code -> countries.find { it.alpha2.equals(code, ignoreCase = true) } }
            return preferred + countries
        }
        return countries.filter { country ->
            listOf(country.name, country.englishName, country.alpha2, country.alpha3, "+" + country.phoneCode)
                .any { it?.lowercase(Locale.getDefault())?.contains(q) == true }
        }
    }
}
