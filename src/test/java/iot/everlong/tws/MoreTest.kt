/*
 * Robolectric tests of the More page and the tools reached from it, checked against the text
 * values the StandInDevices earbuds hold and what StandInServer stored. Each test resets the
 * server, connects the earbuds with Earphone.start and clicks its way from the Me tab. Started
 * activities are taken from the application's started-intent queue; every look drains it, so
 * started() and intentOf see only starts since the previous look. openMore waits until the earbuds
 * are asked for "27", plus another 500, before any page text is read. Setting tools open through
 * the popup behind setimg, and factory mode also needs a password dialog.
 */
package iot.everlong.tws

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zallenex.android.common.WebContainerActivity
import com.zallenex.android.ulog.ULog
import com.zallenex.android.ulog.print.file.FilePrinter
import iot.everlong.bluesky.AppHost
import iot.everlong.bluesky.view.activity.MainPageActivity
import iot.everlong.tws.bindname.ModifyBrandNameDialog
import iot.everlong.tws.factory.FactoryActivity
import iot.everlong.tws.feedback.FeedBackActivity
import iot.everlong.tws.more.view.MoreActivity
import iot.everlong.tws.settings.SettingActivity
import iot.everlong.tws.tool.FinalData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.device.StandInDevices
import standin.server.StandInServer

/** The More page (Me > More) and its service tools, with the stand-in earbuds and server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class MoreTest {
    private val buds get() = StandInDevices.earbuds()
    /**
     * Computed on each read in the default locale, in the yyyy-MM-dd form that both the page and
     * the earbuds' "03" text are checked against.
     */
    private val today get() = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

    @Before
    fun setUp() = StandInServer.reset()

    private fun text(id: Int) = AppHost.app.getString(id)

    /** The activities started since the last look (the firmware check may start its dialog too). */
    private fun startedIntents() = generateSequence { shadowOf(AppHost.app).nextStartedActivity }.toList()

    /**
     * Drains the queue like startedIntents, keeping only the class names.
     */
    private fun started() = startedIntents().map { it.component!!.className }

    /**
     * Drains every queued start and returns the first of the class; the others are lost, and
     * NoSuchElementException means none was started since the last look.
     */
    private fun intentOf(cls: Class<*>) = startedIntents().first { it.component!!.className == cls.name }

    private inline fun <reified T : Activity> next(): T = AppHost.start(intentOf(T::class.java))

    /** The earbuds connected, then Me and one of its rows. */
    private fun openFromMe(row: String) {
        // Earphone.start connects first; then the Me tab is opened, and the row is clicked by its
        // text in the laid-out function list.
        val main = Earphone.start().requireActivity() as MainPageActivity
        AppHost.click(main.findViewById(iot.everlong.bluesky.R.id.bottom_bar), "Me")
        AppHost.idle()
        AppHost.click(AppHost.laidOut(main.findViewById<RecyclerView>(com.zallenex.android.user.R.id.func_container_rv)), row)
    }

    private fun openMore(): ActivityController<MoreActivity> {
        openFromMe("More")
        // The MoreActivity start is taken from the queue and set up; the page then waits for the
        // "27" request and another 500 for the replies.
        val controller = Robolectric.buildActivity(MoreActivity::class.java, intentOf(MoreActivity::class.java)).setup()
        assertTrue(Earphone.until { buds.received.any { it.cmd == "27" } })
        Earphone.pass(500)
        return controller
    }

    private fun shown(more: Activity) = AppHost.screen("more", more)

    /** The settings popup's entry [label]. */
    private fun settings(more: MoreActivity, label: String) {
        more.findViewById<View>(R.id.setimg).performClick()
        // The popup's content is laid out before the click so its entries can be found by label.
        AppHost.click(AppHost.laidOut(shadowOf(AppHost.app).latestPopupWindow.contentView), label)
    }

    private fun factoryPassword(more: MoreActivity, password: String) {
        settings(more, FinalData.factoryMode)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.et_dialog_mm).text = password
        dialog.findViewById<View>(R.id.bt_submit).performClick()
    }

    @Test
    fun deviceInfoAliasAndDeliveryDate() {
        // Set before the page opens, so the alias is shown with its prefix on the first load.
        buds.text["0d"] = "Alpha"
        val shown = shown(openMore().get())
        assertTrue(shown.containsAll(listOf("V105", "H9530", "BlueSky*Alpha", today)))
        assertEquals(today, buds.text["03"])  // no delivery date on the earbuds: 14 wrote today's
    }

    @Test
    fun partnerLogosFromTheServerConfig() {
        // In the raw string, ${'$'}{BASE} writes a literal ${BASE}, since a bare dollar sign would
        // start a Kotlin template.
        StandInServer.overrideFile("/ota/config/partners_config.json", """{"title": "Our partners", "partnersSpanCount": 2,
            "partners": [{"logoUrl": "${'$'}{BASE}ota/img/icon.png", "name": "Harbor Audio"}],
            "chipTypeSpanCount": 1, "chipTypeTitle": "Chips", "chipTypeList": [{"logoUrl": "${'$'}{BASE}ota/img/icon.png", "name": "Chip Q"}]}""")
        val shown = shown(openMore().get())
        assertTrue(shown.containsAll(listOf("Our partners", "Harbor Audio", "Chips", "Chip Q")))
    }

    @Test
    fun agreementOpensInTheWebContainer() {
        val more = openMore().get()
        assertTrue(shown(more).containsAll(listOf("User Agreement", "Privacy Policy")))
        AppHost.click(more.window.decorView, "User Agreement")
        val web = next<WebContainerActivity>()
        assertTrue("User Agreement" in AppHost.texts(web.window.decorView))
        // The loaded URL must be the server base plus the page path; a doubled slash before web is
        // collapsed before comparing.
        assertEquals(StandInServer.ensureStarted() + "ota/web/user_pro.html",
            shadowOf(web.findViewById<WebView>(com.zallenex.android.common.R.id.common_web)).lastLoadedUrl.replace("//web", "/web"))
    }

    @Test
    fun aiActivationWritesTodayToTheEarbuds() {
        val more = openMore().get()
        AppHost.click(more.window.decorView, text(R.string.work_ai_not_active))
        // Activation writes "active:" plus today's date, and then the not-active label leaves the
        // page.
        assertTrue(Earphone.until { buds.text["03"] == "active:$today" })
        assertTrue(Earphone.until { text(R.string.work_ai_not_active) !in shown(more) })
        assertEquals(text(R.string.setting_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun channelModeReadsAndWritesTheSerialNumbers() {
        val more = openMore().get()
        settings(more, FinalData.channelMode)
        val setting = next<SettingActivity>()
        // Waits until the right serial has been read, then checks the middle one once.
        assertTrue(Earphone.until { setting.findViewById<TextView>(R.id.editsnr).text.toString() == "BS0000000003" })
        assertEquals("BS0000000001", setting.findViewById<TextView>(R.id.editsnm).text.toString())
        setting.findViewById<TextView>(R.id.editsnm).text = "CH0000000011"
        setting.findViewById<TextView>(R.id.editsnl).text = "CH0000000012"
        setting.findViewById<TextView>(R.id.editsnr).text = "CH0000000013"
        setting.findViewById<View>(R.id.savetv).performClick()
        assertTrue(Earphone.until { ShadowToast.getTextOfLatestToast() == text(R.string.setting_success) })
        // Each of the three fields is written to its own earbuds text.
        assertEquals(listOf("CH0000000011", "CH0000000012", "CH0000000013"), listOf("08", "09", "10").map { buds.text[it] })
    }

    @Test
    fun factoryModeWithTheEarbudsPassword() {
        // The earbuds' "27" text is the password the dialog must match, and "0a" fills the first
        // field.
        buds.text["27"] = "246810"
        buds.text["0a"] = "Channel 7"
        val more = openMore().get()
        factoryPassword(more, "246810")
        val factory = next<FactoryActivity>()
        assertTrue(Earphone.until { factory.findViewById<TextView>(R.id.editsnm).text.toString() == "Channel 7" })
        factory.findViewById<TextView>(R.id.editsnl).text = "Studio"
        factory.findViewById<TextView>(R.id.editsnr).text = "Service 2"
        factory.findViewById<View>(R.id.savetv).performClick()
        assertTrue(Earphone.until { ShadowToast.getTextOfLatestToast() == text(R.string.setting_success) })
        // The saved fields land in "0b", "0a" and "0c", with the middle one unchanged.
        assertEquals(listOf("Studio", "Channel 7", "Service 2"), listOf("0b", "0a", "0c").map { buds.text[it] })
    }

    @Test
    fun wrongFactoryPasswordIsRefusedAndTheStandInSettingServesWhenTheEarbudsGiveNone() {
        // With "27" muted the earbuds give no password, so the app's own setting has to serve.
        buds.mute += "27"
        val more = openMore().get()
        factoryPassword(more, "000000")
        // started() drains the queue, so the check after the second try sees only starts made by
        // that try.
        assertFalse(FactoryActivity::class.java.name in started())
        factoryPassword(more, "123456")  // app_secret.properties
        assertTrue(FactoryActivity::class.java.name in started())
    }

    @Test
    fun brandAliasIsWrittenAndShown() {
        val controller = openMore()
        settings(controller.get(), FinalData.modifyBrandName)
        // The dialog is an activity here, taken from the queue like the others.
        val dialog = next<ModifyBrandNameDialog>()
        (dialog.findViewById<ViewGroup>(R.id.contentContainer).getChildAt(0) as TextView).text = "888888"
        // The first sure click submits the code typed into the container's first child; after it
        // the window shows the name form with its prefix.
        dialog.findViewById<View>(R.id.sureBtn).performClick()
        assertTrue("BlueSky*" in AppHost.texts(dialog.window.decorView))
        dialog.findViewById<TextView>(R.id.nameEdt).text = "Nova"
        dialog.findViewById<View>(R.id.sureBtn).performClick()
        assertTrue(Earphone.until { buds.text["0d"] == "Nova" && ShadowToast.getTextOfLatestToast() == text(R.string.setting_success) })
        // showedToast looks at every toast of the test, so neither not-connected message may have
        // shown at any point.
        listOf(R.string.dialog_device_not_device, R.string.work_device_not_connect).forEach { assertFalse(ShadowToast.showedToast(text(it))) }
        // intentOf needs a MoreActivity start queued after openMore drained the queue, so the save
        // must have started one; it is handed to the existing controller as a new intent.
        controller.newIntent(intentOf(MoreActivity::class.java))
        AppHost.idle()
        assertTrue("BlueSky*Nova" in shown(controller.get()))
    }

    @Test
    fun feedbackIsPostedWithTheDeviceSummary() {
        openFromMe("Feedback")
        val feedback = next<FeedBackActivity>()
        feedback.findViewById<TextView>(R.id.issueEdt).text = "Left bud crackles"
        feedback.findViewById<TextView>(R.id.emailEdt).text = "alice@example.com"
        feedback.findViewById<View>(R.id.submitBtn).performClick()
        // Submitting finishes the screen, after which the server must hold exactly one feedback.
        assertTrue(AppHost.waitFor { feedback.isFinishing })
        val stored = StandInServer.feedbacks().single()
        assertEquals(listOf("Left bud crackles", "alice@example.com"), listOf(stored["content"], stored["email"]))
        // The title carries the earbuds' version strings, the device summary the test name refers
        // to.
        assertTrue(stored["title"].toString().contains("V105"))
        assertTrue(stored["title"].toString().contains("H9530_010_001_v003_yx0100007"))
        assertEquals(text(R.string.feedback_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun emptyFeedbackIsRefused() {
        openFromMe("Feedback")
        val feedback = next<FeedBackActivity>()
        // Whitespace only counts as empty: a toast, no finish and nothing posted.
        feedback.findViewById<TextView>(R.id.issueEdt).text = "   "
        feedback.findViewById<View>(R.id.submitBtn).performClick()
        // idle(500) lets any submit work run before the checks.
        AppHost.idle(500)
        assertEquals(text(R.string.content_not_empty), ShadowToast.getTextOfLatestToast())
        assertFalse(feedback.isFinishing)
        assertTrue(StandInServer.feedbacks().isEmpty())
    }

    /** ULog's file printer outlives the test and still writes into an earlier test's files folder (Robolectric gives
     *  each test its own): let it open its file in this test's log folder. */
    private fun forgetEarlierLogFile() {
        // Reads a private field by reflection, opening its access first.
        fun field(owner: Any, name: String) = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)
        @Suppress("UNCHECKED_CAST")
        val worker = (field(field(ULog, "pool")!!, "runningWorkers\$delegate") as Lazy<Map<Class<*>, Any>>).value[FilePrinter::class.java] ?: return
        // The printer comes from the worker's getPrinter, and its writer is set to null.
        FilePrinter::class.java.getDeclaredField("writer").apply { isAccessible = true }.set(worker.javaClass.getMethod("getPrinter").invoke(worker), null)
    }

    @Test
    fun fiveQuickTapsShowTheLogRowWhichUploadsTheZippedLogs() {
        forgetEarlierLogFile()
        val more = openMore().get()
        val row = more.findViewById<View>(R.id.appErrorView)
        // Four taps leave the row hidden, and the fifth shows it.
        repeat(4) { more.findViewById<View>(R.id.errorSpaceBtn).performClick() }
        assertFalse(row.isShown)
        more.findViewById<View>(R.id.errorSpaceBtn).performClick()
        assertTrue(row.isShown)
        row.performClick()
        // Waits, within the 30000 limit, for an upload under today's issues folder.
        assertTrue(AppHost.waitFor(30000) { StandInServer.uploads().any { it.startsWith("/cos/standin-logs/ota/issues/$today/") } })
        val zip = StandInServer.uploaded(StandInServer.uploads().first { it.startsWith("/cos/standin-logs/ota/issues/$today/") })
        // The upload must start with "PK", the signature that begins a ZIP file.
        assertEquals("PK", String(zip.copyOf(2)))
        // Once the upload is done the row is hidden again.
        assertFalse(row.isShown)
    }
}
