// Stand-in for the hbb20 country picker's country list controller (the rows of the list dialog), which no
// served library has.
package com.hbb20.countrypicker.recyclerview

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import country.Country
import countrypicker.config.CPRowConfig

/** One row per country: flag, primary text, then the optional secondary and highlighted texts. */
class CountryListController(
    private val rowConfig: CPRowConfig,
    private val onCountryClicked: (Country) -> Any?,
) : RecyclerView.Adapter<CountryListController.RowHolder>() {

    var countries: List<Country> = emptyList()
        private set

    fun setData(countries: List<Country>) {
        this.countries = countries
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = countries.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val row = LinearLayout(parent.context)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val padding = (12 * parent.resources.displayMetrics.density).toInt()
        row.setPadding(padding, padding, padding, padding)
        val texts = List(4) { TextView(parent.context).also { row.addView(it) } }
        texts.drop(1).forEach { (it.layoutParams as LinearLayout.LayoutParams).marginStart = padding }
        return RowHolder(row, texts)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val country = countries[position]
        holder.texts[0].text = country.flagEmoji
        show(holder.texts[1], rowConfig.primaryTextGenerator?.invoke(country))
        show(holder.texts[2], rowConfig.secondaryTextGenerator?.invoke(country))
        show(holder.texts[3], rowConfig.highlightedTextGenerator?.invoke(country))
        holder.itemView.setOnClickListener { onCountryClicked(country) }
    }

    private fun show(view: TextView, text: String?) {
        view.text = text
        view.visibility = if (text == null) View.GONE else View.VISIBLE
    }

    class RowHolder(view: View, val texts: List<TextView>) : RecyclerView.ViewHolder(view)
}
