/*
 * Checks how MapItemAdapter turns each map of string keys into a settings row. A "header" value
 * fills and shows the label, and the trailing slot shows one of the arrow, the detail text or the
 * image. One view holder is created and bound to positions 0, 1 and 2 in turn. Each visibility
 * check therefore also proves that binding resets whatever the previous row set.
 */
package app.settings

import android.view.View
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import com.belbevia.wwd.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MapItemAdapterTest {
    @Test
    fun aRowShowsItsHeaderAndOneOfDetailArrowOrImage() {
        val adapter = MapItemAdapter()
        // The three maps cover the trailing cases. The first has a header and an icon but no
        // detail or image. The second has a detail only. The third has both a detail and an image,
        // and the image must win, so the "ignored" detail text is never read.
        adapter.items = listOf(
            mapOf("header" to "me", "title" to "account", "icon" to R.drawable.settings_icon_account),
            mapOf("title" to "version", "detail" to "1.0 (3)"),
            mapOf("title" to "widget", "detail" to "ignored", "image" to R.drawable.settings_widget_badge),
        )
        // A bare FrameLayout on the application context is enough as the parent. Only the inflated
        // holder's views are inspected, and nothing is laid out.
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        // One holder is rebound row after row, as a recycled row is: nothing of the last row stays.
        val holder = adapter.onCreateViewHolder(parent, 0) as ItemViewHolder
        fun shown(view: View) = view.visibility == View.VISIBLE

        adapter.onBindViewHolder(holder, 0)
        assertEquals("me", holder.labelView.text.toString())
        // Each list is in the order label, arrow, detail, image. Row 0 has a header and neither
        // detail nor image, so only the label and the arrow are visible.
        assertEquals(listOf(true, true, false, false), listOf(shown(holder.labelView), shown(holder.arrowView), shown(holder.detailView), shown(holder.imageView)))

        // A detail replaces the arrow; a row without a header hides it.
        adapter.onBindViewHolder(holder, 1)
        assertEquals("1.0 (3)", holder.detailView.text.toString())
        assertEquals(listOf(false, false, true, false), listOf(shown(holder.labelView), shown(holder.arrowView), shown(holder.detailView), shown(holder.imageView)))

        // An image wins over both.
        adapter.onBindViewHolder(holder, 2)
        assertEquals("widget", holder.titleView.text.toString())
        assertEquals(listOf(false, false, false, true), listOf(shown(holder.labelView), shown(holder.arrowView), shown(holder.detailView), shown(holder.imageView)))
    }
}
