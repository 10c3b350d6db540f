/*
 * Runs the manifest's launcher activity under Robolectric with native graphics and saves a picture
 * of each screen. If the privacy dialog is showing, it taps consent. It then follows the activity
 * the welcome page starts to the main page. Screens are captured only after AppHost.idle and
 * waitFor, so what is posted after a start has already run.
 */
package iot.everlong.bluesky

import android.app.Activity
import iot.everlong.tws.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The program's start (README): runs the manifest's launcher under Robolectric, agrees to the
 * privacy consent and goes on to the main page, printing each screen's texts and saving PNGs
 * under target/screens. Not a test: run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        AppHost.prepare()
        val app = AppHost.app
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val welcome = AppHost.start<Activity>(launcher)
        AppHost.idle()
        AppHost.screen("1-welcome", welcome, png = true)
        // takeIf skips the click when no dialog is showing, for example when consent kept from an
        // earlier run means no dialog opened.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            ?.findViewById<android.view.View>(R.id.tv_dialog_privacy_positive)?.performClick()
        AppHost.idle(3500)
        val main = AppHost.startNext<Activity>(welcome)
        // The condition never holds, so waitFor uses its whole 3000 span before the main page is
        // captured.
        AppHost.waitFor(3000) { false }
        AppHost.screen("2-main-page", main, png = true)
    }
}
