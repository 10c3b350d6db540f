/*
 * Tests the tools opened from rows on the earphone tab: custom noise gains, fade and wind,
 * pressure levels, KTV volumes, find-my with its location permission and saved devices, and
 * ringing the charging case. Every test starts the app through Earphone.start and taps a row found
 * by HomeRows. next() then picks the wanted intent out of all started ones, polling with
 * Earphone.until, because a row may check the link before starting its page. Assertions read the
 * frames and fields of the StandInDevices earbuds and case. setUp clears the server, the token
 * check, the static HintDialog and the device table, all of which outlive a test in this JVM.
 */
package iot.everlong.tws

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zallenex.android.common.network.interceptor.TokenCheckInterceptor
import com.zallenex.android.database.api.databaseService
import iot.everlong.bluesky.AppHost
import iot.everlong.bluesky.view.activity.MainPageActivity
import iot.everlong.tws.custom.view.CircleControlView
import iot.everlong.tws.custom.view.CustomActivity
import iot.everlong.tws.dialog.HintDialog
import iot.everlong.tws.findmy.view.FindDeviceActivity
import iot.everlong.tws.findmy.view.FindMyActivity
import iot.everlong.tws.pressure.PressureSensitiveActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.device.Frames
import standin.device.StandInDevices
import standin.server.StandInServer
import kotlin.concurrent.thread

/** Custom noise, pressure, KTV, find my earbuds and ringing the case, each from its row on the earphone tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class DeviceToolsTest {
    /**
     * Getters, so each use asks StandInDevices again rather than keeping the object seen at
     * construction.
     */
    private val buds get() = StandInDevices.earbuds()
    private val case get() = StandInDevices.chargingCase()

    @Before
    fun setUp() {
        StandInServer.reset()
        TokenCheckInterceptor.isCheckToken = false  // as in a fresh process: the last test's main page set it
        // nor the shared loading dialog of the last test's screen, which Robolectric never destroys
        HintDialog::class.java.getDeclaredField("mHintDialog").apply { isAccessible = true }.set(null, null)
        // The query runs on a joined thread because Room refuses database work on the main thread
        // by default.
        thread { databaseService!!.database!!.deviceDao().run { getAll().forEach { delete(it) } } }.join()  // Room outlives a test here
    }

    private fun text(id: Int) = AppHost.app.getString(id)

    /** The screens started since the last look (the firmware check's upgrade dialog among them). */
    private fun started() = generateSequence { shadowOf(AppHost.app).nextStartedActivity }.toList()

    /** The next screen of class [T] started, waited for (rows check the earbuds' link first). */
    private inline fun <reified T : Activity> next(): T {
        var found: Intent? = null
        // found keeps the first match. Screens started before or after it, such as the firmware
        // upgrade dialog, are skipped, and if none matches within until's 10 s, error() fails the
        // test with the class name.
        Earphone.until { found = found ?: started().firstOrNull { it.component?.className == T::class.java.name }; found != null }
        return AppHost.start(found ?: error("${T::class.java.simpleName} was not started"))
    }

    /**
     * Every call starts the app anew through Earphone.start before tapping the row whose text is
     * the string [row].
     */
    private inline fun <reified T : Activity> open(row: Int): T {
        HomeRows.row(Earphone.start(), text(row)).performClick()
        return next()
    }

    /**
     * The newest frame with that command. It throws NoSuchElementException when the earbuds never
     * received one.
     */
    private fun last(cmd: String) = buds.received.last { it.cmd == cmd }

    /** A tap (down and up) at the view's fraction [fx], [fy] of its size. */
    private fun tap(v: View, fx: Float, fy: Float) {
        // Down and up share one timestamp and are given in pixels relative to the view. For
        // example, fx = 1f on a 300 px wide view gives x = 300, its right edge.
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, it, v.width * fx, v.height * fy, 0))
        }
    }

    @Test
    fun customNoiseReadsAndWritesGainsFadeAndWindDry() {
        val custom = open<CustomActivity>(R.string.custom_noise)
        // The fade text reaches "500ms" only after the page has read the earbuds, which also sent
        // commands 41 and 43.
        assertTrue(Earphone.until { custom.findViewById<TextView>(R.id.fadeInFadeOutTv).text == "500ms" })
        assertTrue(buds.received.any { it.cmd == "41" } && buds.received.any { it.cmd == "43" })
        assertTrue(custom.findViewById<View>(R.id.windDownContainer).isShown)
        assertTrue(custom.findViewById<View>(R.id.closeBtn).isSelected)

        tap(custom.findViewById<CircleControlView>(R.id.leftEarView), 1f, 0.5f)  // the dial's right end: +2 dB
        // The tap changes noiseGains[3] to 644, while noiseGains[4] and noiseFade[3] keep 512 and
        // 500.
        assertTrue(Earphone.until { buds.noiseGains[3] == 644 })
        assertEquals(listOf(512, 500), listOf(buds.noiseGains[4], buds.noiseFade[3]))

        custom.findViewById<View>(R.id.strongWindDownBtn).performClick()
        assertTrue(Earphone.until { buds.windDry == 2 && custom.findViewById<View>(R.id.strongWindDownBtn).isSelected })
        // The wind level 2 goes out as a single byte in the newest 44 frame.
        assertEquals("02", Frames.hex(last("44").data))
    }

    @Test
    fun windDryIsLeftOutWhenTheEarbudsLackIt() {
        // Clears bit 9 of the capability bitmap, the value 512. With it clear, the wind row is
        // hidden and command 43 is never sent.
        buds.capability = buds.capability and (1 shl 9).inv()
        val custom = open<CustomActivity>(R.string.custom_noise)
        assertTrue(Earphone.until { custom.findViewById<TextView>(R.id.fadeInFadeOutTv).text == "500ms" })
        assertFalse(custom.findViewById<View>(R.id.windDownContainer).isShown)
        assertTrue(buds.received.none { it.cmd == "43" })
    }

    @Test
    fun pressureLevelsAreReadAndWritten() {
        val page = open<PressureSensitiveActivity>(R.string.custom_pressure)
        // The read value 5 fills the left bar, whose max is 10. A tap at the right end therefore
        // writes 10 to pressure[3] and leaves pressure[4] at 5.
        assertTrue(Earphone.until { page.findViewById<TextView>(R.id.leftValueTv).text == "5" })
        assertEquals(10, page.findViewById<SeekBar>(R.id.leftSeekBar).max)
        tap(page.findViewById(R.id.leftSeekBar), 1f, 0.5f)
        assertTrue(Earphone.until { buds.pressure[3] == 10 })
        assertEquals("10", page.findViewById<TextView>(R.id.leftValueTv).text.toString())
        assertEquals(5, buds.pressure[4])
    }

    @Test
    fun ktvVolumesOpenFromTheSwitchRowWhileItIsOn() {
        // With the switch already on, tapping the row opens the volume page. The next test shows
        // that with it off, nothing opens.
        buds.ktvMode = 1
        val home = Earphone.start()
        HomeRows.row(home, text(R.string.work_ktv_mode)).performClick()
        val page = next<PressureSensitiveActivity>()
        assertTrue(Earphone.until { page.findViewById<TextView>(R.id.leftValueTv).text == "8" })
        assertEquals(listOf(text(R.string.work_microphone_volume), "8", text(R.string.work_reverb_volume), "5"),
            listOf(R.id.leftHintTv, R.id.leftValueTv, R.id.rightHintTv, R.id.rightValueTv).map { page.findViewById<TextView>(it).text.toString() })
        // fx = 0 hits the reverb bar's left end, which writes 0 to ktv[7] while the microphone
        // value ktv[3] stays 8.
        tap(page.findViewById(R.id.rightSeekBar), 0f, 0.5f)
        assertTrue(Earphone.until { buds.ktv[7] == 0 })
        assertEquals(8, buds.ktv[3])
        assertTrue(last("39").data.isNotEmpty())
    }

    @Test
    fun ktvRowDoesNotOpenWhileTheSwitchIsOff() {
        val home = Earphone.start()
        HomeRows.row(home, text(R.string.work_ktv_mode)).performClick()
        // 500 ms pass, so a start the tap might post has had time to happen before started() is
        // checked.
        Earphone.pass(500)
        assertTrue(started().none { it.component?.className == PressureSensitiveActivity::class.java.name })
    }

    /** Taps the find-my row with location asked for; [grant] answers the system's request. */
    private fun openFindMy(grant: Boolean): MainPageActivity {
        val home = Earphone.start()
        // The location permissions are denied first, so the row shows the app's location
        // explanation dialog before asking.
        shadowOf(AppHost.app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        HomeRows.row(home, text(R.string.location_find)).performClick()
        AppHost.idle()
        val main = home.requireActivity() as MainPageActivity
        assertTrue(text(com.zallenex.android.common.R.string.common_location) in AppHost.screen("location", main))
        // Confirming makes the activity request the permissions, which the shadow records instead
        // of showing a system prompt.
        ShadowDialog.getLatestDialog().findViewById<View>(com.zallenex.android.common.R.id.confirm_btn).performClick()
        val asked = shadowOf(main).lastRequestedPermission
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in asked.requestedPermissions)
        if (grant) shadowOf(AppHost.app).grantPermissions(*asked.requestedPermissions)
        // Robolectric delivers no answer, so the test calls onRequestPermissionsResult itself,
        // with one result for each requested permission.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED })
        AppHost.idle()
        return main
    }

    /**
     * Read on a joined thread, like setUp, as pairs of name and address.
     */
    private fun savedDevices() = mutableListOf<Pair<String?, String?>>().also { out ->
        thread { databaseService!!.database!!.deviceDao().getAll().forEach { out += it.name to it.address } }.join()
    }

    @Test
    fun findMyShowsTheLocationSavesTheEarbudsAndDeletesOnLongPress() {
        val lm = AppHost.app.getSystemService(LocationManager::class.java)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // A GPS fix at these coordinates. The page is later expected to show them back as "my
        // location 22.543096, 114.057865".
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 22.543096; longitude = 114.057865; accuracy = 12f; time = System.currentTimeMillis() })
        openFindMy(grant = true)
        val page = next<FindMyActivity>()
        val rows = page.findViewById<RecyclerView>(R.id.device_rv)
        assertTrue(Earphone.until { rows.isShown && rows.childCount == 1 })
        // Opening find-my saved the earbuds as one row under the case's address.
        assertEquals(listOf("BlueSky Buds" to StandInDevices.CASE_ADDRESS), savedDevices())
        assertEquals(listOf(".........3D:4E:60", "BlueSky Buds"), AppHost.texts(rows.getChildAt(0)))
        assertTrue(Earphone.until { AppHost.texts(page.window.decorView).any { "my location 22.543096, 114.057865" in it } })

        // A long press asks for confirmation in an AlertDialog. Its positive button removes the
        // device from both the table and the list.
        rows.getChildAt(0).performLongClick()
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertEquals(text(R.string.rs_sure_delete), shadowOf(dialog).message.toString())
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(Earphone.until { savedDevices().isEmpty() && rows.childCount == 0 })
    }

    @Test
    fun findMyStaysClosedWhenLocationIsDenied() {
        openFindMy(grant = false)
        Earphone.pass(500)
        // A denied request ends with the refusal toast, with no find-my screen started and nothing
        // saved.
        assertEquals(text(com.zallenex.android.common.R.string.common_permission_refuse), ShadowToast.getTextOfLatestToast())
        assertTrue(started().none { it.component?.className == FindMyActivity::class.java.name })
        assertTrue(savedDevices().isEmpty())
    }

    /** The case's screen, from its row on find-my. */
    private fun findDevice(): FindDeviceActivity {
        openFindMy(grant = true)
        val rows = next<FindMyActivity>().findViewById<RecyclerView>(R.id.device_rv)
        assertTrue(Earphone.until { rows.childCount == 1 })
        rows.getChildAt(0).performClick()
        // next() is used again because the case's screen also starts after the row's tap.
        return next()
    }

    @Test
    fun caseRingsFromItsRowOnFindMy() {
        val page = findDevice()
        val horn = page.findViewById<TextView>(R.id.hornBtn)
        assertTrue(Earphone.until { page.findViewById<TextView>(R.id.deviceFoundTv).text.toString() == "Device found: BlueSky Buds" })
        horn.performClick()
        // soundRequests counts ring requests, so exactly one tap gives exactly one.
        assertTrue(Earphone.until { case.soundRequests == 1 })
        // The ring request is the only frame the case received, compared byte for byte as hex.
        assertEquals("a50600880123000100ef", Frames.hex(case.received.single()))
        assertTrue(case.errors.isEmpty())
    }

    @Test
    fun caseOutOfReachIsNotFound() {
        case.refuseConnect = true
        val page = findDevice()
        AppHost.idle(5000)  // the quick connect by address times out and a scan starts
        assertEquals(text(R.string.searching), page.findViewById<TextView>(R.id.deviceFoundTv).text.toString())
        AppHost.idle(15000)  // the scan finds nothing
        assertEquals(text(R.string.find_my_not_found), page.findViewById<TextView>(R.id.deviceFoundTv).text.toString())
        assertEquals(text(R.string.try_again), page.findViewById<TextView>(R.id.hornBtn).text.toString())
        // The case received no frame, since neither the quick connect nor the scan reached it.
        assertTrue(case.received.isEmpty())
    }
}
