package app.theme

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import androidx.recyclerview.widget.RecyclerView

/**
 * Outlines the theme cells whose adapter positions are in [d], the themes picked for the dialog
 * (SelectThemeCoroutine adds the position of the theme the dialog was opened with).
 */
class ThemeSelectionDecoration(context: Context) : RecyclerView.ItemDecoration() {
    @JvmField
    val d: MutableSet<Int> = mutableSetOf()

    /**
     * Values are in dp scaled to pixels. At density 3, the radius is 24 px and the stroke 6 px.
     */
    private val radius = 8f * context.resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f * context.resources.displayMetrics.density
        color = Color.parseColor("#353DFF")
    }

    /**
     * onDrawOver runs after the children draw, so the outline sits on top of the cells. A change
     * to d shows on the next draw of the list.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Only children on screen are checked. A cell that scrolls in is outlined once it is
            // drawn.
            if (parent.getChildAdapterPosition(child) in d) {
                // The stroke is centred on the child's bounds, so half of it falls outside the
                // cell.
                c.drawRoundRect(RectF(child.left.toFloat(), child.top.toFloat(), child.right.toFloat(), child.bottom.toFloat()), radius, radius, paint)
            }
        }
    }
}
