/*
 * Drives the health page under Robolectric from the earphone tab's rows and checks three things:
 * what the page shows, what frames the earbuds receive, and what the health record DAO stores.
 * Each test opens the home page with Earphone.start, sets the earbuds' health period and clicks a
 * row. It then takes the HealthActivity that the click started and lets Earphone.until wait while
 * readings from StandInDevices' earbuds reach the page. Stored records are read back through dao,
 * which runs each query on its own thread and joins it. setUp resets the server, the token check
 * flag, the measuring state and both record types first, because these outlive a single test.
 */
package com.zallenex.android.health

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.github.mikephil.charting.data.Entry
import com.zallenex.android.common.utils.toFormatStr
import com.zallenex.android.common.network.interceptor.TokenCheckInterceptor
import com.zallenex.android.database.api.databaseService
import com.zallenex.android.health.api.dao.IHealthRecordDao
import com.zallenex.android.health.api.model.HealthRecordEntity
import com.zallenex.android.health.utils.MeasuringStateUtils
import com.zallenex.android.health.view.activity.HealthActivity
import com.zallenex.android.health.view.fragment.health.IHealthConfigStyle.Companion.BLOOD_OXYGEN
import com.zallenex.android.health.view.fragment.health.IHealthConfigStyle.Companion.HEART_RATE
import com.zallenex.android.health.view.widget.HealthChartView
import iot.everlong.bluesky.AppHost
import iot.everlong.tws.Earphone
import iot.everlong.tws.HomeRows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.device.StandInDevices
import standin.server.StandInServer
import kotlin.concurrent.thread

/** Measuring heart rate and blood oxygen, and records by day, from the earphone tab's rows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class HealthTest {
    /**
     * A getter, so every use asks StandInDevices again instead of keeping one earbuds object from
     * construction.
     */
    private val buds get() = StandInDevices.earbuds()

    @Before
    fun setUp() {
        StandInServer.reset()
        TokenCheckInterceptor.isCheckToken = false  // as in a fresh process: the last test's main page set it
        MeasuringStateUtils.clearMeasuringState()  // storage and the database outlive a test here
        // Both record types are emptied so that values() in each test sees only rows written
        // during that test.
        dao { deleteAllRecords(HEART_RATE); deleteAllRecords(BLOOD_OXYGEN) }
    }

    /**
     * Runs op against the health record DAO on a new thread and joins it, so the caller gets the
     * result synchronously and the query stays off the test's own thread; out is written before
     * join returns, so reading it afterwards sees the write, and if op throws on that thread, join
     * still returns and the result is null.
     */
    private fun <T> dao(op: IHealthRecordDao.() -> T): T {
        var out: T? = null
        thread { out = databaseService!!.database!!.healthRecordDao().op() }.join()
        @Suppress("UNCHECKED_CAST") return out as T
    }

    /**
     * Values of up to the 100 latest records of type, in the order getLatestRecords gives them;
     * the tests compare against one-element lists, so a duplicate row would show up as a second
     * element.
     */
    private fun values(type: Int) = dao { getLatestRecords(type, 100).map { it.value } }

    /** The health screen started last (past the firmware check's upgrade dialog). */
    private fun health(): HealthActivity = AppHost.start(generateSequence { shadowOf(AppHost.app).nextStartedActivity }.toList()
        .last { it.component?.className == HealthActivity::class.java.name })

    /** The health page opened from the earphone tab's row [name]. */
    private fun open(name: Int): Activity {
        // The earbuds get a 300 ms health period before the row is clicked, which keeps the until
        // waits below short.
        val home = Earphone.start()
        buds.healthPeriodMs = 300
        // The row is found by its visible label from the tws module's strings, so the lookup
        // follows the text the user sees.
        HomeRows.row(home, AppHost.app.getString(name)).performClick()
        return health()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Every text under the window's decor view; tests use it to check whether a value or label is
     * on screen at all, wherever it sits.
     */
    private fun Activity.shown() = AppHost.texts(window.decorView)

    /**
     * Reads HealthChartView's private entries field by reflection, because nothing public exposes
     * the plotted points; renaming that field breaks this helper at run time, not at compile time.
     */
    @Suppress("UNCHECKED_CAST")
    private fun Activity.chart() = HealthChartView::class.java.getDeclaredField("entries").apply { isAccessible = true }
        .get(findViewById(R.id.chart_view)) as List<Entry>

    @Test
    fun heartRateIsMeasuredAndStoppingEndsTheUpdates() {
        val page = open(iot.everlong.tws.R.string.health_heart_rate)
        val button = page.findViewById<TextView>(R.id.btn_measure)
        // The first click starts measuring: the test expects the live value 72, a last command 71
        // frame carrying 01, a stop label on the button, the measuring text, one chart point of 72
        // and one stored record.
        button.performClick()
        assertTrue(Earphone.until { page.text(R.id.tv_value) == "72" })
        assertEquals("71" to "01", buds.received.last { it.cmd == "71" }.let { it.cmd to standin.device.Frames.hex(it.data) })
        assertEquals(AppHost.app.getString(R.string.health_stop_measurement_heart_rate), button.text.toString())
        assertTrue(AppHost.app.getString(R.string.health_measuring_heart_rate) in page.shown())
        assertEquals(listOf(72f), page.chart().map { it.y })
        // The record is written asynchronously, so it is polled instead of read once.
        assertTrue(Earphone.until { values(HEART_RATE) == listOf(72) })

        button.performClick()
        assertTrue(Earphone.until { button.text == AppHost.app.getString(R.string.health_measure_heart_rate) })
        // After the second click, the last command 71 frame carries 00.
        assertEquals("00", standin.device.Frames.hex(buds.received.last { it.cmd == "71" }.data))
        buds.heartRate = 90
        // 3500 ms is more than eleven 300 ms periods, and the earbuds now hold 90, yet the page
        // must still show 72, so no reading reached it after the stop.
        Earphone.pass(3500)
        assertEquals("72", page.text(R.id.tv_value))
        assertFalse(AppHost.app.getString(R.string.health_measuring_heart_rate) in page.shown())
    }

    @Test
    fun twoBloodOxygenReportsInOneMinuteStoreOneRow() {
        val page = open(iot.everlong.tws.R.string.health_blood_oxygen)
        page.findViewById<View>(R.id.btn_measure).performClick()
        assertTrue(Earphone.until { page.text(R.id.tv_value) == "98" })
        assertEquals("01", standin.device.Frames.hex(buds.received.last { it.cmd == "72" }.data))
        // A new value during the same measurement gives a second report within a minute of the
        // first.
        buds.bloodOxygen = 95
        assertTrue(Earphone.until { page.text(R.id.tv_value) == "95" })
        // Exactly one stored row, holding 95: the second report replaced the first report's row
        // instead of adding one.
        assertTrue(Earphone.until { values(BLOOD_OXYGEN) == listOf(95) })
        assertEquals(listOf(95f), page.chart().map { it.y })
        assertEquals(2, page.shown().count { it == "95" })  // the live value and the one record row, updated in place
        // 98 has gone from both the live value and the record list.
        assertFalse("98" in page.shown())
    }

    @Test
    fun recordsAreListedByDayAndCleared() {
        val now = System.currentTimeMillis()
        // One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
        val day = 24 * 3600 * 1000L
        dao {
            // Two heart rate rows, one a second ago and one a day earlier, and a blood oxygen row
            // that must never appear on the heart rate list.
            insert(HealthRecordEntity().apply { type = HEART_RATE; value = 65; timestamp = now - 1000 })
            insert(HealthRecordEntity().apply { type = HEART_RATE; value = 70; timestamp = now - day })
            insert(HealthRecordEntity().apply { type = BLOOD_OXYGEN; value = 97; timestamp = now - 1000 })
        }
        val page = open(iot.everlong.tws.R.string.health_heart_rate)
        // View more starts a second HealthActivity, which health() picks up as the last one
        // started.
        page.findViewById<View>(R.id.tv_view_more).performClick()
        val records = health()
        fun date() = records.text(R.id.tv_selected_date)
        assertTrue(Earphone.until { "65" in records.shown() })
        // The list opens on today, formatted yyyy-MM-dd.
        assertEquals(now.toFormatStr("yyyy-MM-dd"), date())
        assertFalse("70" in records.shown() || "97" in records.shown())

        // Stepping back one day shows only the earlier row, 70, and moves the date back by the
        // same day.
        records.findViewById<View>(R.id.iv_date_prev).performClick()
        assertTrue(Earphone.until { "70" in records.shown() && "65" !in records.shown() })
        assertEquals((now - day).toFormatStr("yyyy-MM-dd"), date())
        records.findViewById<View>(R.id.iv_date_next).performClick()
        assertTrue(Earphone.until { "65" in records.shown() })
        records.findViewById<View>(R.id.iv_date_next).performClick()  // no day after today
        Earphone.pass(300)
        assertEquals(now.toFormatStr("yyyy-MM-dd"), date())

        // Clearing removes only heart rate records; the blood oxygen row of 97 survives.
        records.findViewById<View>(R.id.btn_clear).performClick()
        assertTrue(Earphone.until { "65" !in records.shown() && values(HEART_RATE).isEmpty() })
        assertEquals(listOf(97), values(BLOOD_OXYGEN))
    }
}
