package iot.everlong.tws.custom.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import iot.everlong.tws.R
import kotlin.math.atan2
import kotlin.math.min

/**
 * Round dial over a 270 degree arc from min to max: dragging sets the value, which is reported
 * once when the finger lifts; setCurrentValue moves the dial without reporting.
 */
class CircleControlView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defaultStyle: Int = 0
) : View(context, attrs, defaultStyle) {

    interface OnValueChangeListener {
        fun onChange(value: Float)
    }

    private var mTitle = ""
    private var mMin = 0f
    private var mMax = 0f
    private var mValue = 0f
    private var mListener: OnValueChangeListener? = null
    private val mRect = RectF()
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeCap = Paint.Cap.ROUND }
    private val mTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    fun setTitleText(title: String) {
        mTitle = title
        invalidate()
    }

    fun setControlInfo(min: Int, max: Int) {
        mMin = minOf(min, max).toFloat()
        mMax = maxOf(min, max).toFloat()
        setCurrentValue(mValue)
    }

    fun setCurrentValue(value: Float) {
        mValue = if (value.isNaN()) mMin else value.coerceIn(mMin, mMax)
        invalidate()
    }

    fun setOnValueChangeListener(listener: OnValueChangeListener) {
        mListener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val stroke = min(width, height) / 12f
        val radius = min(width, height) / 2f - stroke
        mRect.set(width / 2f - radius, height / 2f - radius, width / 2f + radius, height / 2f + radius)
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = stroke
        mPaint.color = ContextCompat.getColor(context, R.color.color_C4C4C4)
        canvas.drawArc(mRect, START_ANGLE, SWEEP_ANGLE, false, mPaint)
        mPaint.color = ContextCompat.getColor(context, R.color.color_4293FE)
        val range = mMax - mMin
        canvas.drawArc(mRect, START_ANGLE, if (range > 0) SWEEP_ANGLE * (mValue - mMin) / range else 0f, false, mPaint)
        mTextPaint.color = Color.DKGRAY
        mTextPaint.textSize = radius / 4
        canvas.drawText(mTitle, width / 2f, height / 2f - radius / 4, mTextPaint)
        mTextPaint.textSize = radius / 3
        canvas.drawText(String.format("%.1fdB", mValue), width / 2f, height / 2f + radius / 4, mTextPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || mMax <= mMin) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> parent?.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_MOVE -> setCurrentValue(valueAt(event.x, event.y) ?: return true)
            MotionEvent.ACTION_UP -> {
                valueAt(event.x, event.y)?.let { setCurrentValue(it) }
                mListener?.onChange(mValue)
            }
        }
        return true
    }

    /** The value under the point, or null in the gap below the arc. */
    private fun valueAt(x: Float, y: Float): Float? {
        var angle = Math.toDegrees(atan2((y - height / 2f).toDouble(), (x - width / 2f).toDouble())).toFloat()
        angle = (angle - START_ANGLE + 720) % 360
        if (angle > SWEEP_ANGLE) return null
        return mMin + (mMax - mMin) * angle / SWEEP_ANGLE
    }

    companion object {
        private const val START_ANGLE = 135f
        private const val SWEEP_ANGLE = 270f
    }
}
