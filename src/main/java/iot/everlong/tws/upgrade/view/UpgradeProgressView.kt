/*
 * Custom view drawing a progress bar: setProgress clamps the value and invalidates, onMeasure
 * sizes the height to fit bar, gap and one text line, and onDraw paints the track, the filled part
 * and the centred percentage. All sizes derive from the display density read at construction.
 */
package iot.everlong.tws.upgrade.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import iot.everlong.tws.R

/**
 * The OTA progress of the upgrading page: a rounded bar filled to the percent (0..100) with the
 * percent written under it.
 */
class UpgradeProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val barHeight = 8 * density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.rs_color_E1E1E1) }
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.rs_color_4293FE) }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.rs_color_474747)
        textSize = 14 * density
        textAlign = Paint.Align.CENTER
    }
    private val rect = RectF()
    private var percent = 0f

    fun setProgress(progress: Float) {
        // Out-of-range input is clamped: 150 becomes 100 and -5 becomes 0.
        percent = progress.coerceIn(0f, 100f)
        invalidate()
    }

    fun setProgress(progress: Int) = setProgress(progress.toFloat())

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is the bar, a 12 dp gap allowance and one text line plus vertical padding;
        // resolveSize lets an exact or smaller parent limit override it.
        val height = (barHeight + 12 * density + textPaint.fontSpacing).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val left = paddingLeft.toFloat()
        val right = (width - paddingRight).toFloat()
        val top = paddingTop.toFloat()
        val radius = barHeight / 2
        rect.set(left, top, right, top + barHeight)
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        // Example: a 300 px inner width at 40 percent ends the fill at left + 120.
        rect.right = left + (right - left) * percent / 100f
        // Nothing is filled at zero percent, leaving only the track.
        if (percent > 0) canvas.drawRoundRect(rect, radius, radius, barPaint)
        // ascent is negative, so subtracting it puts the text top 8 dp under the bar; toInt
        // truncates, so 99.6 shows 99%.
        canvas.drawText("${percent.toInt()}%", (left + right) / 2, top + barHeight + 8 * density - textPaint.ascent(), textPaint)
    }
}
