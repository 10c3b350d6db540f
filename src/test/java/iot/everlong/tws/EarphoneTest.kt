/*
 * Earphone holds the start path shared by other areas' tests. start runs consent, the welcome page
 * and the main page, and returns the HomeV2Fragment. until and pass move the clock forward with
 * real time, so the earbuds' answers arrive. forgetLastRun clears the static state earlier tests
 * leave behind. EarphoneTest checks the home module list against the earbuds: capabilities and
 * gray switches choose the modules, and controls send commands and follow changes made on the
 * earbuds. It also covers a command timeout, renaming, reconnecting and a raw request. list()
 * rebinds the list and lays it out 20000 px tall, so every module exists as a child for the
 * lookups.
 */
package iot.everlong.tws

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.zallenex.android.common.network.interceptor.TokenCheckInterceptor
import com.zallenex.android.common.utils.CtaUtils
import com.zallenex.android.database.api.databaseService
import com.zallenex.android.discussion.viewmodel.deleteTopicsState
import iot.everlong.bluesky.AppHost
import iot.everlong.bluesky.WelcomeActivity
import iot.everlong.bluesky.view.activity.MainPageActivity
import iot.everlong.tws.activity.ScanActivity
import iot.everlong.tws.ble.BleManager
import iot.everlong.tws.api.model.BluetoothData
import iot.everlong.tws.api.service.bluetoothService
import iot.everlong.tws.bindname.ModifyDeviceNameActivity
import iot.everlong.tws.databinding.ViewHomeModuleControlBinding
import iot.everlong.tws.databinding.ViewHomeModuleFuncSwitchBinding
import iot.everlong.tws.main.view.HomeV2Fragment
import iot.everlong.tws.main.viewmodel.HomeV2ViewModel
import iot.everlong.tws.tool.DisposableMessageReceiver
import iot.everlong.tws.tool.MessageReceiver
import iot.everlong.tws.tool.MessageReceiverUtils
import iot.everlong.tws.tool.globalViewModel
import iot.everlong.tws.view.ElectricalView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.device.StandInDevices
import standin.server.StandInServer
import kotlin.concurrent.thread

/** The earphone tab from the program's start, with the stand-in earbuds; for other areas' tests too. */
object Earphone {
    /** Consent, welcome and main page; with [connected], waits until the connect chain has asked the earbuds. */
    fun start(connected: Boolean = true): HomeV2Fragment {
        // Runs before prepare, so this start does not inherit the previous test's link, receivers
        // or consent.
        forgetLastRun()
        AppHost.prepare()
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.tv_dialog_privacy_positive).performClick()
        // The modules are chosen with the gray switches, so the main page is opened only once they
        // have arrived.
        AppHost.waitFor { globalViewModel.globalGrayConfig.value != null }
        AppHost.idle(3500)
        // A guest's user-info call at the app's start may meet the 401 check an earlier test's main page switched on
        // (static state) and open the login page first: the main page is the intent the welcome page started.
        val main = AppHost.start<MainPageActivity>(generateSequence { shadowOf(welcome).nextStartedActivity }
            .first { it.component?.className == MainPageActivity::class.java.name })
        if (connected) {
            // Command 57 marks that the connect chain has reached the earbuds. If it is not seen
            // within 10 s, check throws with that message. pass(800) then lets the answers that
            // follow settle.
            check(until { StandInDevices.earbuds().received.any { it.cmd == "57" } }) { "the earbuds were not asked" }
            pass(800)
        }
        // single() fails when the main page holds no HomeV2Fragment or more than one.
        return main.supportFragmentManager.fragments.filterIsInstance<HomeV2Fragment>().single()
    }

    /** Runs the app's clock in step with real time, letting the earbuds' answers in, until [done] (10 s at most). */
    fun until(done: () -> Boolean): Boolean {
        // A wall-clock deadline of 10 s. done() is asked once more at the end, so a condition met
        // during the last pass still counts.
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) pass(10)
        return done()
    }

    /**
     * Steps of 10 ms, each advancing the clock and then sleeping 10 ms of real time. For example,
     * 800 gives 80 steps, 15 gives 1 step, and anything under 10 gives none.
     */
    fun pass(millis: Long) = repeat((millis / 10).toInt()) { AppHost.idle(10); Thread.sleep(10) }

    /** Static BLE state the last test's screens left behind (Robolectric destroys no activity), the welcome ad
     *  a former test stored, the discussion's topic event (a failed comment sets it, and a new feed would then
     *  also reload without its page states) and the consent, so each start is like the first. Run after a test
     *  too, as the next test's Application starts before its @Before and, with the consent kept, sends its calls. */
    fun forgetLastRun() {
        // The ?. chain does nothing while the database is not yet open. The thread is joined, so
        // the rows are gone before consent is cleared.
        thread { databaseService?.database?.welcomeAdDao()?.run { getAll().forEach { delete(it) } } }.join()
        CtaUtils.setCtaStatue(false)
        deleteTopicsState.value = 0
        TokenCheckInterceptor.isCheckToken = false
        BleManager.disconnect()
        // Opens a private field on the object's own class for reading and writing.
        fun field(owner: Any, name: String) = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }
        // The previous test's connect callback and connecting flag are dropped, so the next start
        // begins with no connection pending.
        field(BleManager.instance, "mConnectCallback").set(BleManager.instance, null)
        field(BleManager.instance, "isConnecting").set(BleManager.instance, false)
        @Suppress("UNCHECKED_CAST")
        (field(MessageReceiverUtils, "mReceivers\$delegate").get(MessageReceiverUtils) as Lazy<MutableList<MessageReceiver>>)
            .value.removeAll { it is HomeV2ViewModel.DataReceiver || it is DisposableMessageReceiver }
    }
}

/** The earphone tab against the stand-in earbuds. */
@RunWith(RobolectricTestRunner::class)
class EarphoneTest {
    private val buds get() = StandInDevices.earbuds()

    /**
     * Switches and files changed by the previous test no longer reach this start.
     */
    @Before
    fun setUp() = StandInServer.reset()

    private fun text(id: Int) = AppHost.app.getString(id)

    /** The module list bound afresh and laid out whole, so every module is on screen as its model stands. */
    private fun list(home: HomeV2Fragment): RecyclerView = home.requireView().findViewById<RecyclerView>(R.id.func_list_rv).apply {
        // The data is rebound, then the list is measured at its own width and an exact 20000 px
        // height. That way RecyclerView lays out every module, not just those fitting the screen.
        adapter!!.notifyDataSetChanged()
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(left, top, right, top + 20000)
    }

    private fun texts(home: HomeV2Fragment) = AppHost.texts(list(home))

    /**
     * The first module whose texts contain the title. It throws NoSuchElementException when the
     * module is left out.
     */
    private fun module(home: HomeV2Fragment, title: Int): View = list(home).children.first { text(title) in AppHost.texts(it) }

    private fun switch(home: HomeV2Fragment, title: Int) = ViewHomeModuleFuncSwitchBinding.bind(module(home, title)).funcSwitchCbx

    /**
     * Reads the private batteryLevel int of the ElectricalView with this id.
     */
    private fun battery(home: HomeV2Fragment, id: Int) =
        ElectricalView::class.java.getDeclaredField("batteryLevel").apply { isAccessible = true }.getInt(list(home).findViewById(id))

    /** Which of the control's off / middle / right buttons is highlighted. */
    private fun selected(home: HomeV2Fragment, title: Int) = ViewHomeModuleControlBinding.bind(module(home, title))
        .run { listOf(leftFuncBtn, middleFuncBtn, rightFuncBtn).indexOfFirst { it.background != null } }

    private fun ears(home: HomeV2Fragment) = module(home, R.string.work_nr_ear_selection).findViewById<ViewGroup>(R.id.group_func_cl).children

    private fun ear(home: HomeV2Fragment, name: String) = ears(home).first { name in AppHost.texts(it) }

    /**
     * The one ear row whose checkbox is checked, reduced to its single text, such as "Auto".
     */
    private fun earSelected(home: HomeV2Fragment) = AppHost.texts(ears(home).first { it.findViewById<CheckBox>(R.id.checked_ckb).isChecked }).single()

    @Test
    fun connectShowsNameBatteryAndTheModulesOfTheCapabilities() {
        val home = Earphone.start()
        val shown = texts(home)
        assertTrue(shown.containsAll(listOf(text(R.string.work_connected), "BlueSky Buds", text(R.string.noise_reduction_mode_control),
            text(R.string.spatial_audio_control), text(R.string.popup_switch), text(R.string.work_nr_ear_selection))))
        // These are the battery levels the earbuds report at the start: 90 left, 85 right, 60 for
        // the case.
        assertEquals(listOf(90, 85, 60), listOf(R.id.device_left_bv, R.id.device_right_bv, R.id.device_box_bv).map { battery(home, it) })
        buds.setBattery(50, 40, 30)
        // The wait is on the case level. The ear levels are then checked already at 50 and 40.
        assertTrue(Earphone.until { battery(home, R.id.device_box_bv) == 30 })
        assertEquals(listOf(50, 40), listOf(battery(home, R.id.device_left_bv), battery(home, R.id.device_right_bv)))
        assertTrue(buds.errors.isEmpty())
    }

    @Test
    fun capabilityBitmapAndGrayConfigLeaveModulesOut() {
        StandInServer.setGray("isOpenFastPairing", 0)
        // Equals 8193. With fast pairing turned off by the gray switch as well, every other module
        // listed below must be absent.
        buds.capability = 1 or (1 shl 13)  // noise control and voice wake only
        val shown = texts(Earphone.start())
        assertTrue(shown.containsAll(listOf(text(R.string.noise_reduction_mode_control), text(R.string.wake_up_voice))))
        listOf(R.string.spatial_audio_control, R.string.popup_switch, R.string.game_low_latency_mode, R.string.work_ktv_mode,
            R.string.work_adaptive_noise_reduction, R.string.work_nr_ear_selection).forEach { assertFalse(text(it) in shown) }
    }

    @Test
    fun failedConnectionShowsDisconnectDialogAndScanConnects() {
        buds.failConnect = true
        // connected = false skips the wait for command 57, which a failing connection never
        // reaches.
        val home = Earphone.start(connected = false)
        assertTrue(Earphone.until { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(text(R.string.work_connected_fail) in texts(home))
        // Cleared before the scan, so the Connect tapped on the scan row succeeds.
        buds.failConnect = false
        dialog.findViewById<View>(R.id.tv_bluetooth_set).performClick()
        val scan = AppHost.start<ScanActivity>(shadowOf(AppHost.app).nextStartedActivity)
        AppHost.idle()
        // The adapter builds row 0 directly, without relying on the ListView having laid it out.
        val row = scan.findViewById<ListView>(R.id.lv).let { it.adapter.getView(0, null, it) }
        assertEquals("BlueSky Buds", row.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("Connect", row.findViewById<TextView>(R.id.linkbt).text.toString())
        row.findViewById<View>(R.id.linkbt).performClick()
        // The scan page finishes, and the home list then shows the modules again.
        assertTrue(Earphone.until { scan.isFinishing && text(R.string.noise_reduction_mode_control) in texts(home) })
        assertTrue(text(R.string.work_connected) in texts(home))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun noiseModeIsSetAndFollowsTheEarbuds() {
        val home = Earphone.start()
        // The earbuds start in the middle mode. The right button then sets mode 2 on them.
        assertEquals(1, selected(home, R.string.noise_reduction_mode_control))
        ViewHomeModuleControlBinding.bind(module(home, R.string.noise_reduction_mode_control)).rightFuncBtn.performClick()
        assertTrue(Earphone.until { buds.noise == 2 && selected(home, R.string.noise_reduction_mode_control) == 2 })
        // Changed on the earbuds' side, and the highlight follows without a tap.
        buds.noise = 0
        assertTrue(Earphone.until { selected(home, R.string.noise_reduction_mode_control) == 0 })
    }

    @Test
    fun spatialAudioIsSetAndFollowsTheEarbuds() {
        val home = Earphone.start()
        ViewHomeModuleControlBinding.bind(module(home, R.string.spatial_audio_control)).middleFuncBtn.performClick()
        assertTrue(Earphone.until { buds.spatial == 1 && selected(home, R.string.spatial_audio_control) == 1 })
        buds.spatial = 2
        assertTrue(Earphone.until { selected(home, R.string.spatial_audio_control) == 2 })
    }

    @Test
    fun featureSwitchesReachTheEarbuds() {
        val home = Earphone.start()
        val switches = mapOf<Int, () -> Int>(R.string.popup_switch to { buds.popup }, R.string.game_low_latency_mode to { buds.game },
            R.string.wake_up_voice to { buds.voiceWake }, R.string.in_ear_detection_switch to { buds.wearDetection },
            R.string.work_ktv_mode to { buds.ktvMode }, R.string.work_walk_awareness to { buds.walkAwareness },
            R.string.work_head_movement to { buds.headMovement }, R.string.work_adaptive_noise_reduction to { buds.adaptiveNoise })
        // Each switch is toggled from whatever state it holds. The title is the failure message,
        // and the check requires both that the earbuds' state changed and that the box matches
        // state 1.
        for ((title, state) in switches) {
            val was = state()
            assertEquals(was == 1, switch(home, title).isChecked)
            switch(home, title).performClick()
            assertTrue(text(title), Earphone.until { state() != was && switch(home, title).isChecked == (state() == 1) })
        }
        assertFalse(text(R.string.work_nr_ear_selection) in texts(home))  // adaptive noise cancelling took its place
    }

    @Test
    fun noiseReductionEarIsChosen() {
        val home = Earphone.start()
        assertEquals("Auto", earSelected(home))
        ear(home, "Left").performClick()
        assertTrue(Earphone.until { buds.earSelection == 1 && earSelected(home) == "Left" })
    }

    @Test
    fun unansweredCommandTimesOutAndTheNextOneGoesThrough() {
        val home = Earphone.start()
        // The earbuds stay silent on command 58. After 600 ms the app reports setting_fail and
        // keeps "Auto" selected.
        buds.mute += "58"
        ear(home, "Left").performClick()
        Earphone.pass(600)
        assertEquals(text(R.string.setting_fail), ShadowToast.getTextOfLatestToast())
        assertEquals("Auto", earSelected(home))
        // With answers back on, the next command succeeds, so the unanswered one does not block
        // the queue.
        buds.mute.clear()
        ear(home, "Right").performClick()
        assertTrue(Earphone.until { earSelected(home) == "Right" })
        assertEquals(2, buds.earSelection)
    }

    @Test
    fun renameSendsTheNameAndShowsIt() {
        val home = Earphone.start()
        list(home).children.first { it.findViewById<View>(R.id.device_name_tv) != null }.performClick()
        val rename = AppHost.start<ModifyDeviceNameActivity>(shadowOf(AppHost.app).nextStartedActivity)
        // Setting the text alone, with no other tap, is enough for the name to reach the earbuds
        // and the home list.
        rename.findViewById<TextView>(R.id.device_name_edt).text = "Studio Buds"
        assertTrue(Earphone.until { buds.name == "Studio Buds" && "Studio Buds" in texts(home) })
    }

    @Test
    fun reconnectsWhenTheHeadsetLinkReturns() {
        val home = Earphone.start()
        // Powering off opens the disconnect dialog and drops BleManager's link. handshakes is
        // recorded so that a new handshake proves the link was rebuilt.
        buds.powerOff()
        assertTrue(Earphone.until { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertFalse(BleManager.isConnected())
        val handshakes = buds.handshakes
        buds.powerOn()
        assertTrue(Earphone.until { BleManager.isConnected() && buds.handshakes > handshakes && ShadowDialog.getLatestDialog()?.isShowing == false })
        // A successful reconnect closes the dialog, shows device_back_connect and marks the tab
        // connected again.
        assertEquals(text(R.string.device_back_connect), ShadowToast.getTextOfLatestToast())
        assertTrue(text(R.string.work_connected) in texts(home))
    }

    @Test
    fun frameGoesOutThroughSerialFrameAndComesBackThroughResponseTool() {
        Earphone.start()
        var reply: BluetoothData? = null
        // A raw command 06 with no data. The callback keeps the reply only when ok is true.
        bluetoothService!!.request("06", null) { ok, data -> if (ok) reply = data }
        assertTrue(Earphone.until { reply != null })
        // The earbuds received the frame with sig 1 and answered it with an info text, not a
        // request.
        assertEquals("06" to 1, buds.received.last().let { it.cmd to it.sig })
        assertEquals("06" to "BlueSky", reply!!.cmd to reply!!.info)
        assertFalse(reply!!.isRequest)
        assertTrue(buds.errors.isEmpty())  // every frame was encoded with the key the handshake gave
    }
}
