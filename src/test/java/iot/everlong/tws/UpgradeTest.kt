/*
 * Robolectric tests that drive the app's upgrade flows from the screen down to the earbuds: the
 * firmware offer after connecting, a failed download and its retry, the earbuds rejecting an image
 * and the retry, picking from the available-firmware list, and the app's self-update. Each test
 * starts the app through Earphone and takes activity starts from the shadow application's queue
 * with startOf. It launches those intents with AppHost, clicks views and polls with
 * Earphone.until. It then compares what the earbuds installed, or what the installer was handed,
 * byte for byte with what StandInServer serves. The server is reset before every test.
 */
package iot.everlong.tws

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import iot.everlong.bluesky.AppHost
import iot.everlong.bluesky.view.activity.MainPageActivity
import iot.everlong.tws.more.view.MoreActivity
import iot.everlong.tws.tool.FinalData
import iot.everlong.tws.upgrade.view.UpgradeDialog
import iot.everlong.tws.upgrade.view.UpgradeProgressView
import java.net.URL
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.device.StandInDevices
import standin.server.StandInServer

/** Firmware check and OTA, firmware picked from the available list and the app's self-update. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class UpgradeTest {
    private val buds get() = StandInDevices.earbuds()
    /**
     * Held as a class-name string, so startOf can match the intent's component without the test
     * referring to the dialog's class.
     */
    private val apkDialog = "com.zallenex.android.apk.updater.dialog.ApkUpgradeDialog"

    /**
     * Every test starts from StandInServer's reset state, since tests below change the server with
     * setDown and overrideFile.
     */
    @Before
    fun setUp() = StandInServer.reset()

    private fun text(id: Int) = AppHost.app.getString(id)

    /**
     * The base from ensureStarted is joined to the path directly, so paths here have no leading
     * slash, as with ${BASE}ota/... in the overridden config.
     */
    private fun served(path: String) = URL(StandInServer.ensureStarted() + path).readBytes()

    /**
     * Gives a list of every text under the window, used both with `in` and compared whole against
     * an expected list.
     */
    private fun shown(activity: Activity) = AppHost.texts(activity.window.decorView)

    /** The next start of activity [name] by the app within 10 s, or null; other starts are passed over. */
    private fun startOf(name: String): Intent? {
        var next: Intent? = null
        // Each poll pops one started intent and keeps it only if its class matches, so
        // non-matching starts are lost for good. The leading `next != null` stops further pops
        // once a match is held.
        Earphone.until { next != null || shadowOf(AppHost.app).nextStartedActivity?.takeIf { it.component?.className == name }?.also { next = it } != null }
        return next
    }

    /**
     * Fails the test with "no upgrade dialog" if no such start comes within startOf's wait.
     */
    private fun upgradeDialog(): UpgradeDialog = AppHost.start(startOf(UpgradeDialog::class.java.name) ?: error("no upgrade dialog"))

    /** Me > More with the earbuds connected, once the check after connecting has made its own offer. */
    private fun openMore(): MoreActivity {
        val main = Earphone.start().requireActivity() as MainPageActivity
        // Consumes the offer made after connecting, so the later startOf calls in the tests see
        // only the dialog opened from More.
        startOf(UpgradeDialog::class.java.name)
        AppHost.click(main.findViewById(iot.everlong.bluesky.R.id.bottom_bar), "Me")
        AppHost.idle()
        // The list is laid out first so its children exist when the "More" entry is found by its
        // text.
        AppHost.click(AppHost.laidOut(main.findViewById<RecyclerView>(com.zallenex.android.user.R.id.func_container_rv)), "More")
        return AppHost.start(startOf(MoreActivity::class.java.name)!!)
    }

    private fun settings(more: MoreActivity, label: String) {
        more.findViewById<View>(R.id.setimg).performClick()
        // The settings icon opens a popup window, and the entry is clicked by its label in that
        // popup's content.
        AppHost.click(AppHost.laidOut(shadowOf(AppHost.app).latestPopupWindow.contentView), label)
    }

    /**
     * Reads the view's private float "percent" by reflection and truncates it, for example 57.8
     * gives 57. It gives null when the dialog has no progress view. Renaming that field makes
     * getDeclaredField throw.
     */
    private fun progress(dialog: UpgradeDialog) = dialog.findViewById<UpgradeProgressView>(R.id.upgradeProgressView)
        ?.let { UpgradeProgressView::class.java.getDeclaredField("percent").apply { isAccessible = true }.getFloat(it).toInt() }

    /**
     * Image expected on the earbuds after the offer made on connecting; served() fetches the same
     * path to compare bytes.
     */
    private val pro3 = "ota/firmware/H9530_010_001_v003_yx0100007_UT-235_yx01_20240101_v106.bin"

    @Test
    fun checkAfterConnectingOffersNewFirmwareAndTheEarbudsInstallIt() {
        Earphone.start()
        val dialog = upgradeDialog()
        assertTrue("Pro 3(V0106)" in shown(dialog))
        // Slows each packet so the transfer lasts long enough for a progress value between the
        // ends to be seen.
        buds.ota.packetDelayMs = 100
        dialog.findViewById<View>(R.id.downloadNowBtn).performClick()
        // A value in 1..99 shows progress was reported during the transfer, not only as a jump
        // from 0 to 100.
        assertTrue(Earphone.until { progress(dialog) in 1..99 })
        assertTrue(Earphone.until { text(R.string.upgrade_success) in shown(dialog) })
        assertArrayEquals(served(pro3), buds.ota.installedImage())
        assertEquals(1, buds.ota.installCount())
    }

    @Test
    fun failedFirmwareDownloadEndsInTheFailureDialogAndRetryDownloads() {
        Earphone.start()
        val dialog = upgradeDialog()
        StandInServer.setDown(true)
        dialog.findViewById<View>(R.id.downloadNowBtn).performClick()
        assertTrue(Earphone.until { text(R.string.upgrade_download_fail) in shown(dialog) })
        // Waits after the failure to confirm that nothing was installed late.
        Earphone.pass(300)
        assertEquals(0, buds.ota.installCount())
        StandInServer.setDown(false)
        // The same download button starts the retry once the server is back.
        dialog.findViewById<View>(R.id.downloadNowBtn).performClick()
        assertTrue(Earphone.until { text(R.string.upgrade_success) in shown(dialog) })
        assertArrayEquals(served(pro3), buds.ota.installedImage())
    }

    @Test
    fun upgradeFromMoreShowsFailureWhenTheEarbudsRejectTheImageAndRetrySucceeds() {
        val more = openMore()
        settings(more, FinalData.upgrade)
        val dialog = upgradeDialog()
        buds.ota.failAtPercent = 50
        dialog.findViewById<View>(R.id.downloadNowBtn).performClick()
        // Waits until the earbuds have recorded more than three segment errors before letting the
        // app's time run on.
        assertTrue(Earphone.until { buds.ota.segmentErrors() > 3 })
        AppHost.idle(60_000)  // the app gives the earbuds a minute after an error
        assertTrue(Earphone.until { text(R.string.upgrade_fail) in shown(dialog) })
        assertEquals(0, buds.ota.installCount())
        buds.ota.failAtPercent = -1
        // The retry here is the failure dialog's goBtn, not downloadNowBtn.
        dialog.findViewById<View>(R.id.goBtn).performClick()
        assertTrue(Earphone.until { text(R.string.upgrade_success) in shown(dialog) })
        assertEquals(1, buds.ota.installCount())
    }

    @Test
    fun availableFirmwareOfTheFactoryIsPickedAndInstalled() {
        val more = openMore()
        settings(more, FinalData.availableFirmware)
        val dialog = upgradeDialog()
        val list = AppHost.laidOut(dialog.findViewById<RecyclerView>(R.id.firmwareRv))
        // Exactly one firmware is listed, and the assertion also fixes its order and name.
        assertEquals(listOf("Pro 3"), list.children.map { it.findViewById<TextView>(R.id.nameTv).text.toString() }.toList())
        list.getChildAt(0).performClick()
        dialog.findViewById<View>(R.id.sureBtn).performClick()
        // After sureBtn the dialog switches to the download view, so the button is awaited before
        // it is clicked.
        assertTrue(Earphone.until { dialog.findViewById<View>(R.id.downloadNowBtn)?.isShown == true })
        dialog.findViewById<View>(R.id.downloadNowBtn).performClick()
        assertTrue(Earphone.until { text(R.string.upgrade_success) in shown(dialog) })
        // The image picked from the list differs from pro3, so this proves the picked entry, not
        // the one offered on connecting, was installed.
        assertArrayEquals(served("ota/firmware/H9530_010_001_v003_yx0100007_v106.bin"), buds.ota.installedImage())
    }

    @Test
    fun newerAppVersionIsOfferedDownloadedAndHandedToTheInstaller() {
        // Kotlin's ${'$'} escape writes a literal ${BASE} into the JSON. versionCode 2 makes the
        // app see a newer version than its own.
        StandInServer.overrideFile("/ota/config/usable_apk_config.json", """{"bluesky": {"versionCode": 2, "versionName": "1.1.0",
            "updateContent": "Faster pairing;Fixes", "isForcedUpgrade": false, "apkDownloadUrl": "${'$'}{BASE}ota/apk/bluesky.apk"}}""")
        // No earbuds are needed, since the app's own update check does not depend on a connection.
        Earphone.start(connected = false)
        val dialog = AppHost.start<Activity>(startOf(apkDialog) ?: error("no app update offered"))
        // updateContent is split on ';' and numbered, so "Faster pairing;Fixes" is shown as "1.
        // Faster pairing\n2. Fixes".
        assertEquals(listOf(text(R.string.apk_found_version) + "(1.1.0)", "Cancel", "Download", "1. Faster pairing\n2. Fixes"), shown(dialog))
        dialog.findViewById<View>(R.id.downloadBtn).performClick()
        var install: Intent? = null
        // Same polling as startOf, but this matches the ACTION_VIEW intent handed to the package
        // installer.
        assertTrue(Earphone.until { install != null || shadowOf(AppHost.app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }?.also { install = it } != null })
        assertEquals("application/vnd.android.package-archive", install!!.type)
        assertEquals("iot.everlong.bluesky.fileProvider", install!!.data!!.authority)
        // Without the read grant the installer could not open the file provider's URI.
        assertTrue(install!!.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // Reads the downloaded file back through the content URI to prove the full APK was saved.
        assertArrayEquals(served("ota/apk/bluesky.apk"), AppHost.app.contentResolver.openInputStream(install!!.data!!)!!.readBytes())
    }

    @Test
    fun sameAppVersionOffersNothing() {
        val more = openMore()
        Earphone.pass(2500) // past the main page's own silent check, which would take the answer without a toast
        // Starts a manual check, which answers with a toast when the version is current.
        more.findViewById<View>(R.id.appVersionView).performClick()
        assertTrue(Earphone.until { ShadowToast.getTextOfLatestToast() == text(R.string.apk_latest_version) })
        // A null start after the full wait shows that no update dialog was opened.
        assertNull(startOf(apkDialog))
    }
}
