package com.belbevia.wwd.ui

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A ConstraintLayout that clips its background and children to a rectangle with rounded corners
 * (RoundedCorners). The radii are in pixels, given as top-left, top-right, bottom-right, bottom-left.
 */
class RoundedConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val corners = RoundedCorners(this)

    fun setCornerRadii(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) =
        corners.setCornerRadii(topLeft, topRight, bottomRight, bottomLeft)

    /**
     * draw is wrapped rather than dispatchDraw, so the background is clipped along with the
     * children.
     */
    override fun draw(canvas: Canvas) = corners.draw(canvas) { super.draw(it) }
}
