package com.velbevel.devplayer.utils.fabbutton

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.lplay.lplayer.R

/**
 * Round button of the auto-play dialog; a ring around it shows the countdown progress (0-100).
 */
class FabButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    private var progress = 0f
    private var progressVisible = false
    private var shadowVisible = true
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.colorAccent)
    }
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.colorWhite)
        style = Paint.Style.STROKE
        strokeWidth = 6f
    }
    private val ringBounds = RectF()

    init {
        isClickable = true
        isFocusable = true
    }

    fun showShadow(show: Boolean) {
        shadowVisible = show
        elevation = if (show) 6f else 0f
        invalidate()
    }

    fun showProgress(show: Boolean) {
        progressVisible = show
        invalidate()
    }

    fun setProgress(value: Float) {
        progress = value.coerceIn(0f, 100f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = minOf(width, height).toFloat()
        val inset = ringPaint.strokeWidth
        ringBounds.set(inset, inset, size - inset, size - inset)
        canvas.drawCircle(size / 2, size / 2, size / 2 - inset * 2, circlePaint)
        if (progressVisible) {
            canvas.drawArc(ringBounds, -90f, 360f * progress / 100f, false, ringPaint)
        }
    }
}
