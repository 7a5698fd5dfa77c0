package com.belbevia.wwd.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A ConstraintLayout that clips its background and children to a rectangle with rounded corners.
 * The radii are in pixels, given as top-left, top-right, bottom-right, bottom-left.
 */
class RoundedConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val radii = FloatArray(8)
    private val path = Path()

    fun setCornerRadius(radius: Float) = setCornerRadii(radius, radius, radius, radius)

    fun setCornerRadii(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft).copyInto(radii)
        invalidate()
    }

    override fun draw(canvas: Canvas) {
        path.reset()
        path.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radii, Path.Direction.CW)
        val count = canvas.save()
        canvas.clipPath(path)
        super.draw(canvas)
        canvas.restoreToCount(count)
    }
}
