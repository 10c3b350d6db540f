/*
 * Draws a one-line battery gauge: a label on the left, an outlined battery body with a smaller
 * head, a fill scaled to the charge, and the charge as a percentage on the right, all centred
 * vertically. Colours, sizes, label and body height come from XML attributes in init. The charge
 * arrives only through setBatteryLevel, and both setBatteryLevel and the lowBattery setter call
 * invalidate so that onDraw repaints. onMeasure sets the paint's text size, and onDraw's text
 * calls reuse that paint, so text is drawn at textSize only after a measure pass.
 */
package iot.everlong.tws.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import iot.everlong.tws.R
import kotlin.math.abs

class ElectricalView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint()
    /**
     * Whole percent, kept within 0..100 by setBatteryLevel.
     */
    private var batteryLevel = 0
    private var borderColor = Color.BLACK
    private var fillColor = Color.GREEN
    private var lowBatteryColor = Color.RED
    /**
     * Without XML attributes this stays at 21 raw pixels; when attributes are present, the
     * fallback is 21dp converted to pixels.
     */
    private var batteryWidth = 21f
    private val batteryHeadWidth = 7f
    private val cornerRadius = 5f
    private val borderPadding = 5f
    var leftText: String = ""
    var textColor: Int = Color.BLACK
    var textSize: Float = 40f
    var textMargin: Float = 20f
    /**
     * At or below this percent the fill switches to lowBatteryColor, and a charge from 1 up to
     * this value is drawn as if it were exactly this value.
     */
    var lowBattery: Int = 10
        set(value) {
            field = value
            invalidate()
        }

    var viewHeight = 10f

    init {
        attrs?.let {
            val typedArray: TypedArray =
                context.obtainStyledAttributes(it, R.styleable.ElectricalView)
            borderColor = typedArray.getColor(R.styleable.ElectricalView_borderColor, Color.BLACK)
            fillColor = typedArray.getColor(R.styleable.ElectricalView_fillColor, Color.GREEN)
            lowBatteryColor = typedArray.getColor(R.styleable.ElectricalView_lowBatteryColor, Color.RED)
            textColor = typedArray.getColor(R.styleable.ElectricalView_textColor, Color.BLACK)
            textSize = typedArray.getDimension(R.styleable.ElectricalView_textSize, 40f)
            textMargin = typedArray.getDimension(R.styleable.ElectricalView_textMargin, 20f)
            batteryWidth = typedArray.getDimension(
                R.styleable.ElectricalView_batteryWidth,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21f, resources.displayMetrics)
            )
            viewHeight = typedArray.getDimension(
                R.styleable.ElectricalView_viewHeight,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics)
            )
            // Keeps the body at least 10dp tall, even if the attribute asks for less.
            viewHeight = viewHeight.coerceAtLeast(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f,
                    resources.displayMetrics
                ))
            // A missing name attribute leaves leftText empty.
            val name: String? = typedArray.getString(R.styleable.ElectricalView_name)
            if (null != name) {
                leftText = name
            }

            typedArray.recycle()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let {
            val heightCenter = height / 2f

            paint.isAntiAlias = true
            paint.color = textColor
            // Baseline at the vertical centre plus half the text size, minus the descent, which
            // roughly centres the label on the view's middle.
            it.drawText(leftText, textMargin, heightCenter + textSize / 2 - paint.descent(), paint)

            paint.color = borderColor
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 5f

            // The body starts after the label plus one margin on each side of it, matching the
            // width onMeasure reserves.
            val position = textMargin + paint.measureText(leftText) + textMargin
            val rectF = RectF(position, (height - viewHeight) / 2f, position + batteryWidth,
                (viewHeight + height) / 2f
            )
            // The head is 60% of the body's height and centred on the same line, so a 30px body
            // gets an 18px head.
            val bodyHeight = viewHeight * 0.6f

            it.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)

            val headerRectF = RectF(position + batteryWidth, (height - bodyHeight) / 2f,
                position + batteryWidth + batteryHeadWidth,
                (bodyHeight + height) / 2f
            )
            it.drawRoundRect(headerRectF, cornerRadius, cornerRadius, paint)

            // Uses <=, so a charge equal to the threshold already counts as low, and a charge of 0
            // gets the low colour with no visible fill.
            paint.color = if (batteryLevel <= lowBattery) lowBatteryColor else fillColor
            paint.style = Paint.Style.FILL
            // 低电量时至少按低电量阈值的宽度绘制，避免填充过窄
            val level = if (batteryLevel in 1..lowBattery) lowBattery else batteryLevel
            // The inner width excludes borderPadding on both sides: with batteryWidth 63px and a
            // charge of 50, (63 - 10) * 0.5 = 26.5px, and a charge of 3 with threshold 10 is drawn
            // as 5.3px.
            val fillWidth = (batteryWidth - borderPadding * 2) * (level / 100f)
            val fillRectF = RectF(position + borderPadding, (height - viewHeight) / 2f + borderPadding,
                position + borderPadding + fillWidth,
                (height + viewHeight) / 2f - borderPadding
            )
            // The corner radius and padding are both 5, so the fill rectangle gets radius 0, which
            // means square corners.
            it.drawRoundRect(fillRectF, cornerRadius - borderPadding, cornerRadius - borderPadding, paint)

            val batteryText = "$batteryLevel%"
            // Drawn with the FILL style left by the fill step and the colour switched back to
            // textColor, which also leaves the paint at textColor for the next frame.
            it.drawText(
                batteryText,
                position + batteryWidth + batteryHeadWidth + textMargin,
                heightCenter + textSize / 2 - paint.descent(),
                paint.apply { color = textColor })
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Copies the view's textSize into the shared paint, so measureText and fontMetrics here,
        // and the text drawn in onDraw, all use it.
        paint.apply {
            textSize = this@ElectricalView.textSize
        }
        val leftTextWidth = paint.measureText(leftText)
        // Reserves room for the widest percentage so the width does not change as the level
        // changes.
        val rightTextWidth = paint.measureText("100%")
        val minHeight = viewHeight.coerceAtLeast(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f,
                resources.displayMetrics
            ))
        // Sums padding, label, battery body and head, the reserved percentage text, and two
        // margins around each text.
        val desiredWidth = (paddingStart + paddingEnd + leftTextWidth + 2 * textMargin + batteryWidth + batteryHeadWidth + rightTextWidth + 2 * textMargin).toInt()
        // The height is padding, plus the larger of the body height and the text's abs(ascent +
        // descent), plus textMargin above and below.
        val desiredHeight = paddingTop + paddingBottom + minHeight.coerceAtLeast(paint.fontMetrics.let {
            abs(it.ascent + it.descent)
        }) + 2 * textMargin

        // resolveSize returns the desired size when unconstrained, the smaller of it and the limit
        // under AT_MOST, and the given size under EXACTLY.
        val width = resolveSize(desiredWidth, widthMeasureSpec)
        val height = resolveSize(desiredHeight.toInt(), heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    fun setBatteryLevel(level: Float) {
        // toInt truncates toward zero before clamping, so 49.9 becomes 49, 150 becomes 100 and
        // -3.2 becomes 0.
        batteryLevel = level.toInt().coerceIn(0, 100)
        invalidate()
    }
}
