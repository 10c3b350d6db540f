/*
 * Custom View that draws a gray 270 degree track and an orange arc whose sweep is the value's
 * share of the range, with the title and the value rounded to one decimal. Touches turn the
 * finger's angle around the center into a value. setControlInfo re-clamps the held value through
 * setCurrentValue. When max is not above min, nothing is clamped, the arc stays empty and touches
 * are ignored.
 */
package iot.everlong.tws.custom.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.atan2
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Dial over a 270 degree arc from [setControlInfo]'s min to max, with a title and the current value
 * in its middle. Dragging sets the value in steps of 0.1; the listener hears it when the finger
 * lifts. [setCurrentValue] only moves the dial.
 */
class CircleControlView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    interface OnValueChangeListener {
        fun onChange(value: Float)
    }

    private var title: String? = null
    private var min = 0
    private var max = 0
    private var value = 0f
    private var listener: OnValueChangeListener? = null
    private val density = resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE; strokeWidth = 8 * density; strokeCap = Paint.Cap.ROUND; color = Color.LTGRAY
    }
    /**
     * Copies the track's stroke width, cap and style, changing only the color.
     */
    private val progressPaint = Paint(trackPaint).apply { color = Color.rgb(0xF7, 0x94, 0x53) }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER; color = Color.DKGRAY }
    private val arc = RectF()

    fun setTitleText(text: String?) {
        title = text
        invalidate()
    }

    fun setControlInfo(min: Int, max: Int) {
        this.min = min
        this.max = max
        setCurrentValue(value)
    }

    fun setCurrentValue(value: Float) {
        this.value = if (max > min) value.coerceIn(min.toFloat(), max.toFloat()) else value
        invalidate()
    }

    fun setOnValueChangeListener(listener: OnValueChangeListener?) {
        this.listener = listener
    }

    /**
     * E.g. min 0, max 10 and value 2.5 give 0.25, drawn as a 67.5 degree sweep.
     */
    private fun fraction() = if (max > min) (value - min) / (max - min) else 0f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = trackPaint.strokeWidth
        // Inset by the stroke width so the thick stroke stays inside the view; the arc is a
        // centered square on the smaller side.
        val size = min(width, height) - 2 * inset
        arc.set((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2)
        canvas.drawArc(arc, 135f, 270f, false, trackPaint)
        canvas.drawArc(arc, 135f, 270f * fraction(), false, progressPaint)
        textPaint.textSize = 14 * density
        title?.let { canvas.drawText(it, width / 2f, height / 2f - 8 * density, textPaint) }
        textPaint.textSize = 20 * density
        // Rounds to one decimal for display: 3.14 becomes 31.4, then 31, then 3.1.
        canvas.drawText(((value * 10).roundToInt() / 10f).toString(), width / 2f, height / 2f + 18 * density, textPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || max <= min) return false
        // Angle measured clockwise from the arc's start at 135 degrees; the gap below maps to the
        // nearer end.
        var angle = Math.toDegrees(atan2((event.y - height / 2f).toDouble(), (event.x - width / 2f).toDouble())).toFloat()
        // Adding 720 keeps the remainder positive. E.g. a touch straight above the center has
        // atan2 -90, giving (-90 - 135 + 720) % 360 = 135, the arc's midpoint: 5.0 for min 0, max
        // 10.
        angle = (angle - 135f + 720f) % 360f
        // Angles from 270 to 315 snap to max and those beyond 315 to min; straight below the
        // center is exactly 315, which gives max.
        if (angle > 270f) angle = if (angle > 315f) 0f else 270f
        value = ((min + (max - min) * angle / 270f) * 10).roundToInt() / 10f
        invalidate()
        // Down and move events only redraw, so a cancelled gesture leaves a new value shown but
        // never reported.
        if (event.action == MotionEvent.ACTION_UP) listener?.onChange(value)
        return true
    }
}
