/*
 * Draws a progress ring: a full grey track oval and, over it, an arc in the bar colour whose sweep
 * is progress over maxProgress of a full turn, starting at the top. Each setter stores its value
 * and calls invalidate, so onDraw recomputes stroke and bounds from the current size on every
 * draw.
 */
package com.belbevia.wwd.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring that fills clockwise from the top in proportion to progress / maxProgress.
 */
class CircularProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var maxProgress = 100
    private var progress = 0
    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = Color.parseColor("#DDE3EE") }
    private val bar = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeCap = Paint.Cap.ROUND }
    private val oval = RectF()

    fun setMaxProgress(max: Int) {
        maxProgress = max
        invalidate()
    }

    fun setProgress(value: Int) {
        progress = value
        invalidate()
    }

    fun setProgressColor(color: Int) {
        bar.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val stroke = width / 10f
        track.strokeWidth = stroke
        bar.strokeWidth = stroke
        // The stroke is a tenth of the width and is centred on the oval, so a half-stroke inset
        // keeps it inside the view: width 200 gives stroke 20 and bounds 10 to 190.
        oval.set(stroke / 2, stroke / 2, width - stroke / 2, height - stroke / 2)
        canvas.drawOval(oval, track)
        // Skipped when max is 0 or less, which avoids dividing by zero.
        if (maxProgress > 0) {
            // Progress is clamped to 0..max: with max 100, 25 sweeps 90 degrees and 150 a full
            // ring.
            canvas.drawArc(oval, -90f, 360f * progress.coerceIn(0, maxProgress) / maxProgress, false, bar)
        }
    }
}
