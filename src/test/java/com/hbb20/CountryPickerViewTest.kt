/*
 * Robolectric tests of CountryPickerView's initial selection and of its picking dialog. Views are
 * built through picker() with XML-style attributes inside a started activity, and results are read
 * from cpViewHelper.selectedItemData and from the view's text views. The second test drives the
 * dialog as a user would: a click opens it, typing filters it, and a click on a laid-out row picks
 * a country. It then checks onSelect, the selection, the text and that the dialog closed.
 */
package com.hbb20

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.belbevia.wwd.R
import country.Country
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CountryPickerViewTest {

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Each pair is an attribute id and its value as XML would give it, so numbers such as a mode
     * are passed as strings too.
     */
    private fun picker(vararg attrs: Pair<Int, String>): CountryPickerView {
        val set = Robolectric.buildAttributeSet()
        attrs.forEach { (id, value) -> set.addAttribute(id, value) }
        return CountryPickerView(activity, set.build())
    }

    @Test
    fun detectsTheSimCountry() {
        val telephony = activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        shadowOf(telephony).setSimCountryIso("jp")
        // A network country different from the SIM's lets the check tell the two sources apart: FR
        // would mean the network was tried first.
        shadowOf(telephony).setNetworkCountryIso("fr")

        // Mode 1 detects; the default order 123 tries the SIM first.
        val view = picker(R.attr.cp_initialSelectionMode to "1")

        // The value is read at once, with no looper idling, so detection must be finished by the
        // time the constructor returns.
        val selected = view.cpViewHelper.selectedItemData.value!!
        assertEquals("JP", selected.alpha2)
        assertEquals(81, selected.phoneCode.toInt())
        assertEquals(selected.flagEmoji, view.tvEmojiFlag.text.toString())
    }

    @Test
    fun givenCountryThenSearchNarrowsAndPickChangesTheDialCode() {
        val view = picker(R.attr.cp_initialSelectionMode to "2", R.attr.cp_initialSpecificCountry to "KR")
        val helper = view.cpViewHelper
        assertEquals("KR", helper.selectedItemData.value!!.alpha2)
        assertEquals(82, helper.selectedItemData.value!!.phoneCode.toInt())
        assertEquals(helper.selectedItemData.value!!.name, view.tvCountryInfo.text.toString())
        var picked: Country? = null
        // Replaces the helper's callback so the test can capture what the dialog hands back.
        helper.onSelect = { picked = it }

        view.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val list = dialog.findViewById<RecyclerView>(R.id.rvCountryList)
        val all = list.adapter!!.itemCount
        assertTrue(all > 200)

        dialog.findViewById<EditText>(R.id.etQuery).setText("japan")
        assertEquals(1, list.adapter!!.itemCount)
        dialog.findViewById<EditText>(R.id.etQuery).setText("+4")
        // The search matches "+" followed by the dial code, so "+4" keeps only the codes that
        // start with 4. That is more than one country, yet fewer than all.
        assertTrue(list.adapter!!.itemCount in 2 until all)

        dialog.findViewById<EditText>(R.id.etQuery).setText("japan")
        // RecyclerView binds no view holders until it is measured and laid out; without this step
        // the row lookup below gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Runs whatever the row click posted to the main looper before the checks below.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("JP", picked!!.alpha2)
        assertEquals(81, helper.selectedItemData.value!!.phoneCode.toInt())
        assertEquals(picked!!.name, view.tvCountryInfo.text.toString())
        assertFalse(dialog.isShowing)
    }
}
