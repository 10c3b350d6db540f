/*
 * Checks the start through WelcomeActivity. Tapping the privacy dialog's positive button stores
 * consent and starts MainPageActivity, which gets a filled bottom bar. Tapping negative finishes
 * the welcome page with no consent and no next activity. A third test checks that the default
 * uncaught-exception handler is a TryCatchHandler that writes the crash under filesDir/ulog and
 * passes it on. setUp clears consent, so every test begins with the dialog showing.
 */
package iot.everlong.bluesky

import android.view.View
import com.zallenex.android.common.exception.TryCatchHandler
import com.zallenex.android.common.utils.CtaUtils
import com.zallenex.android.common.widget.bottombar.BottomTabBar
import iot.everlong.bluesky.view.activity.MainPageActivity
import iot.everlong.tws.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The start through the manifest's classes, and crash capture. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun setUp() {
        AppHost.prepare()
        // Without cleared consent, setup() would open no privacy dialog and privacyButton would
        // fail.
        CtaUtils.setCtaStatue(false)
    }

    /**
     * The !! makes a test fail at once when no dialog was shown, instead of failing later on a
     * null view.
     */
    private fun privacyButton(id: Int): View =
        ShadowDialog.getLatestDialog()!!.findViewById(id)

    @Test
    fun consentOpensMainPageWithTabBar() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        privacyButton(R.id.tv_dialog_privacy_positive).performClick()
        assertTrue(CtaUtils.isCtaPass())
        // Lets 3500 ms of the app's clock pass, so whatever the welcome page posts after consent
        // has run before nextStartedActivity is read.
        AppHost.idle(3500)
        val next = shadowOf(welcome).nextStartedActivity
        assertEquals(MainPageActivity::class.java.name, next.component!!.className)
        val main = AppHost.start<MainPageActivity>(next)
        val bar = main.findViewById<BottomTabBar>(iot.everlong.bluesky.R.id.bottom_bar)
        assertTrue(bar.childCount > 0)
    }

    @Test
    fun declineClosesWithoutConsent() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        privacyButton(R.id.tv_dialog_privacy_negative).performClick()
        // The clock runs here too, so the assertions that follow would also catch a start posted
        // with a delay.
        AppHost.idle(3500)
        assertFalse(CtaUtils.isCtaPass())
        assertTrue(welcome.isFinishing)
        assertNull(shadowOf(welcome).nextStartedActivity)
    }

    @Test
    fun uncaughtExceptionIsLoggedAndHandedOn() {
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        assertTrue(handler is TryCatchHandler)
        var handedOn: Throwable? = null
        // Replaces the handler's private orgHandler with a recorder. The crash stops there instead
        // of reaching the previous handler, and assertSame proves TryCatchHandler hands on the
        // very same Throwable.
        TryCatchHandler::class.java.getDeclaredField("orgHandler").apply { isAccessible = true }
            .set(handler, Thread.UncaughtExceptionHandler { _, e -> handedOn = e })
        val crash = IllegalStateException("crash-capture-check")
        // The throw escapes a fresh thread's run(), so it goes to the default handler. join(10000)
        // bounds the wait if the handler blocks.
        val thread = Thread { throw crash }
        thread.start()
        thread.join(10000)
        assertSame(crash, handedOn)
        val logDir = File(AppHost.app.filesDir, "ulog")
        // The log file may be written after the handler returns, so this polls. listFiles() is
        // null while ulog does not exist yet, and orEmpty() turns that into no match rather than
        // an exception.
        assertTrue(AppHost.waitFor { logDir.listFiles().orEmpty().any { it.readText().contains("crash-capture-check") } })
    }
}
