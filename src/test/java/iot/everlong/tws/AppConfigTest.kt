/*
 * Tests what the app fetches from StandInServer after consent. Gray switches are stored under
 * "globalConfig" and decide the bottom tabs and the Helper entry. A help list opens its pages in a
 * WebView inside ProblemAndExplainActivity. A splash ad is saved to the cache. setUp first lets
 * any fetch from kept consent finish, then removes the ad file, the server state, consent, the
 * stored switches and any BLE link. startWithConsent gives every test the same path from welcome
 * to main page, with this test's switches already stored.
 */
package iot.everlong.tws

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.zallenex.android.common.storage.globalLocalStorage
import com.zallenex.android.common.utils.CtaUtils
import iot.everlong.bluesky.AppHost
import iot.everlong.bluesky.WelcomeActivity
import iot.everlong.bluesky.view.activity.MainPageActivity
import iot.everlong.tws.bean.GlobalGrayConfigBo
import iot.everlong.tws.ble.BleManager
import iot.everlong.tws.settings.ProblemAndExplainActivity
import iot.everlong.tws.welcome.WelcomeViewModel
import java.io.File
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.device.StandInDevices
import standin.server.StandInServer

/** Switches, help list and splash ad fetched after consent, and the help page. */
@RunWith(RobolectricTestRunner::class)
class AppConfigTest {

    @Before
    fun setUp() {
        AppHost.prepare()
        val global = BaseApplication.getInstance().globalViewModel
        // Consent kept from an earlier test made MainApp's start fetch the configs: let that finish.
        if (CtaUtils.isCtaPass()) AppHost.waitFor { global.helpList.value != null && global.globalGrayConfig.value != null && WelcomeViewModel.getAdFileUri() != null }
        // Also run before the test, because the wait above may have just saved an ad file from the
        // previous consent.
        cleanUp()
        CtaUtils.setCtaStatue(false)
        // With the stored switches gone, storedSwitches() turns non-null only once this test's own
        // fetch has stored them.
        globalLocalStorage.clear("globalConfig", false)
        BleManager.disconnect() // a connection left by an earlier test in this JVM
    }

    /** Storage and the database outlive the test here: no later start finds this test's ad or server state. */
    @After
    fun cleanUp() {
        WelcomeViewModel.getAdFileUri()?.path?.let { File(it).delete() }
        StandInServer.reset()
    }

    /**
     * Null until a GlobalGrayConfigBo has been saved under "globalConfig".
     */
    private fun storedSwitches() = globalLocalStorage.fromJson("globalConfig", GlobalGrayConfigBo::class.java)

    /** WelcomeActivity -> consent -> MainPageActivity, once the fetched switches are stored. */
    private fun startWithConsent(): MainPageActivity {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.tv_dialog_privacy_positive).performClick()
        // The main page is opened only after the switches are stored, so its tab bar is built from
        // this test's server values.
        assertTrue(AppHost.waitFor { storedSwitches() != null })
        AppHost.idle(3500)
        return AppHost.startNext(welcome)
    }

    /**
     * The tab labels in view order, compared as whole lists below.
     */
    private fun tabs(main: Activity) = AppHost.texts(main.findViewById(iot.everlong.bluesky.R.id.bottom_bar))

    /**
     * Null while the WebView is hidden. That is how the tests tell the help list apart from an
     * open help page.
     */
    private fun webUrl(help: Activity) = help.findViewById<WebView>(R.id.contentWebV).takeIf { it.isShown }
        ?.let { shadowOf(it).lastLoadedUrl }

    @Test
    fun serverSwitchesDriveTabBarAndSplashAdIsSaved() {
        // With both switches at 0, the Community tab and the Helper entry are expected to be left
        // out.
        StandInServer.setGray("isOpenComment", 0)
        StandInServer.setGray("isOpenHelpPage", 0)
        val main = startWithConsent()
        assertEquals(listOf("Earbuds", "Me"), tabs(main))
        assertFalse("Helper" in AppHost.screen("main-page", main))
        assertTrue(AppHost.waitFor { WelcomeViewModel.getAdFileUri() != null })
        val ad = File(WelcomeViewModel.getAdFileUri()!!.path!!)
        // The saved ad must sit under the app's cacheDir, and its bytes must equal the file the
        // server serves.
        assertTrue(ad.startsWith(AppHost.app.cacheDir))
        assertArrayEquals(File("stubs/data/ota/img/splash.png").readBytes(), ad.readBytes())
    }

    @Test
    fun serverDownKeepsStoredSwitches() {
        startWithConsent()
        // The server goes down after the switches were stored. The gray change that follows can
        // never be delivered, so a Community tab afterwards proves the stored values were used.
        StandInServer.setDown(true)
        StandInServer.setGray("isOpenComment", 0)
        val global = BaseApplication.getInstance().globalViewModel
        global.requestAppInfo()
        // A failed request leaves helpList null, which marks that requestAppInfo has finished
        // against the down server.
        assertTrue(AppHost.waitFor { global.helpList.value == null })
        val main = AppHost.start<MainPageActivity>(Intent(AppHost.app, MainPageActivity::class.java))
        assertEquals(listOf("Earbuds", "Community", "Me"), tabs(main))
        assertTrue("Helper" in AppHost.screen("server-down", main))
    }

    @Test
    fun helpListFromServerOpensPageInWebView() {
        // ${'$'} writes a literal ${BASE} into the JSON. The URL expected after the click, the
        // server's base plus the path, shows the app receives BASE already replaced. The English
        // titles are the ones asserted under the test's English locale.
        StandInServer.overrideFile("/ota/config/helper_config.json", """[{"id": 7, "title": "重新配对",
            "titleEn": "Pairing again", "htmlUrl": "${'$'}{BASE}ota/web/help/connect.html", "htmlUrlEn": "${'$'}{BASE}ota/web/help/connect.html"}]""")
        val main = startWithConsent()
        main.findViewById<View>(R.id.helper_tv).performClick()
        val help = AppHost.startNext<ProblemAndExplainActivity>(main)
        val list = help.findViewById<RecyclerView>(R.id.help_rv)
        assertTrue(AppHost.waitFor { "Pairing again" in AppHost.texts(list) })
        // The screen's texts are its title followed by the one row from the override.
        assertEquals(listOf("Help", "Pairing again"), AppHost.screen("help", help))
        list.getChildAt(0).performClick()
        assertEquals(StandInServer.ensureStarted() + "ota/web/help/connect.html", webUrl(help))
        assertEquals("Pairing again", AppHost.screen("help-page", help).first())
        // Back while a page is open returns to the list: the activity stays alive and the WebView
        // is hidden.
        help.onBackPressed()
        assertFalse(help.isFinishing)
        assertEquals(null, webUrl(help))
    }

    @Test
    fun disconnectDialogHelpOpensConnectionHelp() {
        // A failed connection makes the disconnect dialog with its connect-help link appear after
        // the start.
        StandInDevices.earbuds().failConnect = true
        val cm = AppHost.app.getSystemService(ConnectivityManager::class.java)
        // The active network is given the INTERNET capability before the start, so the app sees
        // itself online while the dialog and help page come up.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        val main = startWithConsent()
        assertTrue(AppHost.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.connectHelpTv)?.isShown == true })
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.connectHelpTv).performClick()
        val help = AppHost.startNext<ProblemAndExplainActivity>(main)
        // The page loads after the activity starts, so the URL is polled rather than read once.
        assertTrue(AppHost.waitFor { webUrl(help) != null })
        assertEquals(StandInServer.ensureStarted() + "ota/web/help/connect.html", webUrl(help))
        assertEquals("Connection help", AppHost.screen("connect-help", help).first())
    }
}
