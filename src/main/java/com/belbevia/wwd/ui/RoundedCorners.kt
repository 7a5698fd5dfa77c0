package com.belbevia.wwd.ui

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.view.View

/**
 * The rounding of RoundedConstraintLayout and RoundedFrameLayout: the corner radii of [view] and the
 * clip of its drawing (background and children) to a rectangle of its size with those corners.
 * The radii are in pixels, given as top-left, top-right, bottom-right, bottom-left.
 */
class RoundedCorners(private val view: View) {

    /**
     * Eight values, an x and a y radius per corner in Path order. All zero until set, which gives
     * square corners.
     */
    private val radii = FloatArray(8)
    private val path = Path()

    fun setCornerRadii(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft).copyInto(radii)
        view.invalidate()
    }

    /** Runs [drawView] (the view's own draw) clipped to the rounded rectangle. */
    fun draw(canvas: Canvas, drawView: (Canvas) -> Unit) {
        path.reset()
        // Rebuilt on every draw, so the clip follows the current size.
        path.addRoundRect(RectF(0f, 0f, view.width.toFloat(), view.height.toFloat()), radii, Path.Direction.CW)
        // The clip is undone by restoreToCount, so it does not reach what is drawn after this
        // view.
        val count = canvas.save()
        canvas.clipPath(path)
        drawView(canvas)
        canvas.restoreToCount(count)
    }
}
