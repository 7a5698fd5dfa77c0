package com.belbevia.wwd.ui

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A FrameLayout that clips its background and children to a rectangle with rounded corners
 * (RoundedCorners). The radii are in pixels, given as top-left, top-right, bottom-right, bottom-left.
 */
class RoundedFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val corners = RoundedCorners(this)

    /**
     * One radius for all four corners.
     */
    fun setCornerRadius(radius: Float) = setCornerRadii(radius, radius, radius, radius)

    fun setCornerRadii(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) =
        corners.setCornerRadii(topLeft, topRight, bottomRight, bottomLeft)

    /**
     * draw is wrapped rather than dispatchDraw, so the background is clipped as well as the
     * children.
     */
    override fun draw(canvas: Canvas) = corners.draw(canvas) { super.draw(it) }
}
