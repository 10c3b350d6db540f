/*
 * Robolectric tests that sign in through Me, tap the main page's notification banner, follow it to
 * NotifyDetailActivity and confirm the join, then check the coin balance StandInServer holds.
 * setUp clears both the server and the per-JVM state, so each test sees the banner as on a first
 * run.
 */
package com.bravano.android.notify

import android.view.View
import android.view.ViewGroup
import com.bravano.android.notify.view.NotifyView
import com.bravano.android.notify.view.activity.NotifyDetailActivity
import com.bravano.android.notify.viewmodel.NotifyDetailViewModel
import com.zallenex.android.user.Me
import iot.everlong.bluesky.AppHost
import iot.everlong.tws.Earphone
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer

/** The activity reward through the notification banner of the main page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class NotifyTest {

    @Before
    fun setUp() {
        // Server-side data begins anew for each test.
        StandInServer.reset()
        // The banner closed by the last test in this JVM is remembered in a static of NotifyConfig.
        Class.forName("com.bravano.android.notify.viewmodel.NotifyConfigKt").getDeclaredField("closedNotifyConfig")
            .apply { isAccessible = true }.set(null, null)
        NotifyDetailViewModel.clearActivityId(Me.alice)  // and the join it recorded, in the storage kept in this JVM
    }

    private fun text(id: Int) = AppHost.app.getString(id)

    /**
     * False when no dialog was ever shown as well as when the latest one is closed.
     */
    private fun dialogShown() = ShadowDialog.getLatestDialog()?.isShowing == true

    /** Signs alice in, taps the main page's banner and joins the activity; the detail page. */
    private fun joinFromTheBanner(): NotifyDetailActivity {
        val main = Me.login()
        val content = main.findViewById<ViewGroup>(android.R.id.content)
        // The banner is found by its view tag and may appear only after the start's requests
        // answer, hence the wait.
        assertTrue(Earphone.until { content.findViewWithTag<NotifyView>("NotifyConfig") != null })
        val banner = content.findViewWithTag<NotifyView>("NotifyConfig")
        assertTrue(AppHost.texts(banner).containsAll(listOf("Welcome gift", "Sign in every day to collect coins.")))
        banner.findViewById<View>(R.id.notify_content_container).performClick()
        // A tapped banner leaves the page.
        assertNull(content.findViewWithTag<NotifyView>("NotifyConfig"))
        val detail = AppHost.startNext<NotifyDetailActivity>(main)
        assertTrue(AppHost.screen("detail", detail).containsAll(listOf("Welcome gift", "Join now and receive 5 coins.")))
        Me.confirm()
        // Success is read from the latest toast, compared with the app's string resource.
        assertTrue(Earphone.until { ShadowToast.getTextOfLatestToast() == text(R.string.common_received_reward_success) })
        return detail
    }

    @Test
    fun bannerOpensTheActivityAndJoiningGivesItsCoins() {
        joinFromTheBanner()
        // Asserted again after the refused join, the same figure shows that a second join adds
        // nothing.
        assertEquals(125, StandInServer.coins(Me.alice))
    }

    @Test
    fun secondJoinOfTheSameActivityIsRefused() {
        val detail = joinFromTheBanner()
        AppHost.start<NotifyDetailActivity>(android.content.Intent(detail, NotifyDetailActivity::class.java))
        assertFalse(dialogShown())  // the app offers a joined activity no more
        // With the app's record of the join gone the offer appears again, and the server must
        // still refuse it.
        NotifyDetailViewModel.clearActivityId()  // its record gone, as after a new install
        AppHost.start<NotifyDetailActivity>(android.content.Intent(detail, NotifyDetailActivity::class.java))
        Me.confirm()
        assertTrue(Earphone.until { ShadowToast.getTextOfLatestToast() == text(R.string.common_received_reward_fail) })
        assertEquals(125, StandInServer.coins(Me.alice))
    }
}
