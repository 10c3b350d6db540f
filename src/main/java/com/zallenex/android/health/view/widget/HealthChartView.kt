/*
 * Draws the health chart by hand. A light baseline is always drawn. The entries are joined in list
 * order by a polyline, and each gets a dot. setData, addEntry and update change the entries and
 * redraw; setChartColor recolours both the line and the dots.
 */
package com.zallenex.android.health.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import com.github.mikephil.charting.data.Entry
import com.zallenex.android.common.utils.getColorByResId

/**
 * The health page's chart: the entries as a line over the day, x in hours (0 to 24), y scaled to
 * the values shown.
 */
class HealthChartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val entries = ArrayList<Entry>()
    private val path = Path()
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
        color = Color.RED
    }
    private val pointPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }
    private val axisPaint = Paint().apply { color = Color.LTGRAY }

    fun setChartColor(@ColorRes colorResId: Int) {
        val color = getColorByResId(colorResId)
        linePaint.color = color
        pointPaint.color = color
        invalidate()
    }

    fun setData(list: List<Entry>?) {
        entries.clear()
        list?.let { entries.addAll(it) }
        invalidate()
    }

    fun addEntry(entry: Entry?) {
        entry ?: return
        entries.add(entry)
        invalidate()
    }

    /** Changes the newest entry in place; does nothing while the chart is empty. */
    fun update(action: Entry.() -> Unit) {
        // let returns Unit, which is not null, so the redraw runs whenever there is an entry to
        // change; `?: return` applies only to an empty list.
        entries.lastOrNull()?.let(action) ?: return
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = paddingLeft.toFloat()
        val top = paddingTop.toFloat()
        val w = (width - paddingLeft - paddingRight).toFloat()
        val h = (height - paddingTop - paddingBottom).toFloat()
        // The baseline is drawn before the empty check, so an empty chart still shows an axis.
        canvas.drawLine(left, top + h, left + w, top + h, axisPaint)
        if (entries.isEmpty() || w <= 0 || h <= 0) return
        // The y range is padded by 5 on each side. Example: values 60 to 80 give minY 55 and range
        // 30, so the value 80 sits 25/30 of the height above the bottom.
        val minY = entries.minOf { it.y } - 5
        val rangeY = (entries.maxOf { it.y } + 5 - minY).coerceAtLeast(1f)
        path.reset()
        entries.forEachIndexed { i, e ->
            val px = left + w * e.x / 24f
            val py = top + h - h * (e.y - minY) / rangeY
            if (i == 0) path.moveTo(px, py) else path.lineTo(px, py)
            // The dot radius is 1.5 times the line width: 3 dp with the default 2 dp stroke.
            canvas.drawCircle(px, py, linePaint.strokeWidth * 1.5f, pointPaint)
        }
        canvas.drawPath(path, linePaint)
    }
}
