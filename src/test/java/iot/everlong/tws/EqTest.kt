/*
 * Robolectric tests drive the app's screens to check custom EQ presets, call-EQ editing and the
 * online EQ market against StandInDevices earbuds and StandInServer, then assert on Room rows,
 * bytes the earbuds received, server coin balances and toasts. Each test resets the server, the
 * login and stored presets in setUp, then opens a screen and follows every started activity with
 * next(). Measure-and-layout helpers make RecyclerView rows exist, so they can be bound and
 * clicked. Waits go through Earphone.until, so asynchronous saves, sends and network replies are
 * polled rather than assumed finished.
 */
package iot.everlong.tws

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.database.api.databaseService
import com.zallenex.android.user.viewmodel.LoginViewModelChild
import iot.everlong.bluesky.AppHost
import iot.everlong.bluesky.view.activity.MainPageActivity
import iot.everlong.tws.api.model.EqBo
import iot.everlong.tws.balancer.model.MusicFuncBalanceBuss
import iot.everlong.tws.balancer.view.BalanceActivity
import iot.everlong.tws.balancer.view.EqSelectActivity
import iot.everlong.tws.balancer.view.UploadEqActivity
import iot.everlong.tws.databinding.RvBalanceItemBinding
import iot.everlong.tws.databinding.RvBalancerCallAlgorithmItemBinding
import iot.everlong.tws.databinding.RvCustomEqItemBinding
import iot.everlong.tws.databinding.WorkRvEqOnlineItemBinding
import iot.everlong.tws.eq.view.EqOnlineListActivity
import iot.everlong.tws.main.view.HomeV2Fragment
import iot.everlong.tws.tool.DataParser
import iot.everlong.tws.view.SettingTextView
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.device.StandInDevices
import standin.server.StandInServer
import java.io.File
import kotlin.concurrent.thread

/** EQ presets, editing, upload and the online market, against the stand-in earbuds and server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class EqTest {
    /** Bob (30 coins) buys Alice's priced EQs; his own EQ is free, so it can be paid to rank. */
    private companion object { const val BOB = "13800000002" }
    /**
     * A getter, so every access asks StandInDevices for the earbuds afresh instead of holding one
     * from an earlier test.
     */
    private val buds get() = StandInDevices.earbuds()

    @Before
    fun setUp() {
        // The server is reset before the stored account is cleared, so the next getUser call
        // cannot pick up a token the server still knows.
        StandInServer.reset()
        // The last test's login (its token is gone with the reset), stored and cached.
        ServiceManager.userService?.clearAccountInfo()
        com.zallenex.android.user.utils.getUser(isReacquire = true)
        // Empties the custom EQ table on a separate thread and joins it, so every test starts from
        // an empty Room table before the default preset is read back in.
        thread { databaseService?.database?.customEqDao()?.run { getAll().forEach { delete(it) } } }.join()
    }

    /** A failed test leaves its loading dialogs up, over a window the next test no longer has. */
    @After
    fun tearDown() {
        // Both hint dialog classes are dismissed because either one may be left showing.
        iot.everlong.tws.dialog.HintDialog.dismiss()
        com.zallenex.android.common.utils.HintDialog.dismiss()
    }

    /**
     * Resolves a string resource, so assertions compare against the same localized text the
     * screens show.
     */
    private fun text(id: Int) = AppHost.app.getString(id)

    /** The next start of a [T] (others, such as the firmware upgrade prompt, passed over), set up. */
    private inline fun <reified T : Activity> next(): ActivityController<T> {
        var intent: Intent? = null
        check(Earphone.until {
            // Drains the started-activity queue until it reaches an intent for T, discarding the
            // intents before it, and keeps the first match so later polls stop draining.
            if (intent == null) intent = generateSequence { shadowOf(AppHost.app).nextStartedActivity }.firstOrNull { it.component?.className == T::class.java.name }
            intent != null
        }) { "${T::class.java.simpleName} was not started" }
        // The matched intent is replayed into a fresh controller; setup() runs create, start and
        // resume before the test touches views.
        return Robolectric.buildActivity(T::class.java, intent).setup()
    }

    private fun stored(): List<EqBo> {
        var all = emptyList<EqBo>()
        // The DAO is queried off the calling thread and joined, so the list is complete when it is
        // returned.
        thread { all = databaseService!!.database.customEqDao().getAll() }.join()
        return all
    }

    /** A row of the earphone tab's custom settings module. */
    private fun settingRow(home: HomeV2Fragment, title: Int): View {
        val list = home.requireView().findViewById<RecyclerView>(R.id.func_list_rv).apply {
            // Rebinding and then measuring at 20000 px tall makes the list lay out every row, not
            // just those a real screen would show.
            adapter!!.notifyDataSetChanged()
            measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            layout(left, top, right, top + 20000)
        }
        // Depth-first search that returns the first SettingTextView whose texts include the title,
        // descending through ViewGroup children.
        fun find(v: View): View? = if (v is SettingTextView && text(title) in AppHost.texts(v)) v
            else (v as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it) }
        // Fails with the title in the message if no row matches.
        return find(list) ?: error("no row ${text(title)}")
    }

    private fun rows(select: Activity) = select.findViewById<RecyclerView>(R.id.customEqRv).run {
        // A fixed 1000 by 5000 layout gives the preset list room to attach all of its rows as
        // children before they are bound.
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1000, 5000)
        // Each attached child is bound as a preset row, in display order.
        children.map { RvCustomEqItemBinding.bind(it) }.toList()
    }

    /**
     * Throws NoSuchElementException if no row has exactly this name.
     */
    private fun row(select: Activity, name: String) = rows(select).first { it.eqNameTv.text.toString() == name }

    /**
     * The displayed names, used to check the list's contents and order.
     */
    private fun names(select: Activity) = rows(select).map { it.eqNameTv.text.toString() }

    /**
     * Same fixed layout as rows(), shared by the band, algorithm and market lists.
     */
    private fun measured(list: RecyclerView) = list.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1000, 5000)
    }

    /**
     * Binds each laid-out child of balanceRv as a band row, so index 0 is the first band.
     */
    private fun bands(edit: Activity) = measured(edit.findViewById(R.id.balanceRv)).children.map { RvBalanceItemBinding.bind(it) }.toList()

    /**
     * Binds each laid-out child of call_algorithm_rv as an algorithm row.
     */
    private fun algorithms(edit: Activity) = measured(edit.findViewById(R.id.call_algorithm_rv)).children.map { RvBalancerCallAlgorithmItemBinding.bind(it) }.toList()

    /** The market's rows; none while its list is swapped out for the loading view. */
    private fun eqRows(market: Activity) = (market.findViewById<RecyclerView>(R.id.list_container)?.let { measured(it).children } ?: emptySequence())
        .filter { it.findViewById<View>(R.id.eq_name_tv) != null }.map { WorkRvEqOnlineItemBinding.bind(it) }.toList()

    /**
     * Names in screen order; empty while the loading view replaces the list.
     */
    private fun eqNames(market: Activity) = eqRows(market).map { it.eqNameTv.text.toString() }

    private fun eqRow(market: Activity, name: String): WorkRvEqOnlineItemBinding {
        // Waits for the row, since market data arrives from the server after the screen opens.
        check(Earphone.until { name in eqNames(market) }) { "no row $name" }
        return eqRows(market).first { it.eqNameTv.text.toString() == name }
    }

    /**
     * Re-read on every access, so after a new dialog opens this points to it, not to one captured
     * earlier.
     */
    private val dialog get() = ShadowDialog.getLatestDialog()

    /** The shown dialog's text field set, then its button clicked. */
    private fun enter(field: Int, value: String, button: Int, into: android.app.Dialog = dialog) = into.run {
        // Defaults to the latest dialog; passing a captured dialog keeps later calls on it even
        // after other dialogs appear.
        findViewById<EditText>(field).setText(value)
        findViewById<View>(button).performClick()
    }

    private fun confirm() {
        // The latest toast goes into the failure message, because a refused action usually toasts
        // instead of asking for confirmation.
        assertTrue("no confirm dialog; toast: " + ShadowToast.getTextOfLatestToast(),
            Earphone.until { dialog?.isShowing == true && dialog.findViewById<View>(R.id.confirm_text_tv) != null })
        // Only reached once a confirm dialog is showing, so the click lands on that dialog's
        // button.
        dialog.findViewById<View>(R.id.confirm_btn).performClick()
    }

    /**
     * Polls because toasts are posted after asynchronous work; true only if the latest toast
     * matches exactly.
     */
    private fun toastIs(id: Int) = Earphone.until { ShadowToast.getTextOfLatestToast()?.toString() == text(id) }

    private fun login(account: String, password: String) {
        val login = LoginViewModelChild().apply { requestLogin(account, password) }
        // Waits up to 10000 for the view model's login status to reach SUCCESS.
        check(AppHost.waitFor(10000) { login.loginStatue.value == com.zallenex.android.user.statue.Statue.SUCCESS }) { "login failed" }
        // Also checks that the user service now holds the server's id for this account, so later
        // coin checks concern that user.
        check(ServiceManager.userService!!.userId == StandInServer.userId(account))
    }

    /** The earphone tab's Balancer row to the presets screen, with the default read from the earbuds. */
    private fun openPresets(home: HomeV2Fragment): ActivityController<EqSelectActivity> {
        // Opens the presets screen from the custom balancer row.
        settingRow(home, R.string.custom_balancer).performClick()
        val select = next<EqSelectActivity>()
        // Waits until the list holds exactly the default preset, which shows the default was read
        // and stored before the test goes on.
        assertTrue(Earphone.until { names(select.get()) == listOf(text(R.string.default_hint)) })
        assertEquals(text(R.string.custom_balancer), select.get().findViewById<TextView>(R.id.titleTextTv).text.toString())
        return select
    }

    /** The new preset named [name], from the default, into the editor. */
    private fun create(select: Activity, name: String): BalanceActivity {
        select.findViewById<View>(R.id.createEqBtn).performClick()
        // The name dialog's field is filled and confirmed, which opens the editor.
        enter(R.id.contentContainer, name, R.id.sureBtn)
        return next<BalanceActivity>().get()
    }

    /** Me > My EQs: the online market. */
    private fun openMarket(home: HomeV2Fragment): Activity {
        val main = home.requireActivity() as MainPageActivity
        // Switches the bottom bar to the tab labelled "Me", then lets the main looper run so its
        // content exists before the next click.
        AppHost.click(main.findViewById(iot.everlong.bluesky.R.id.bottom_bar), "Me")
        AppHost.idle()
        // Clicks the view whose text is the user EQ list string, found anywhere under the window's
        // decor view.
        AppHost.click(main.window.decorView, AppHost.app.getString(com.zallenex.android.user.R.string.user_eq_list))
        return next<EqOnlineListActivity>().get()
    }

    /**
     * Strips everything from EQ_SPLIT_CHARACTER on, so downloaded presets, whose stored names
     * carry that suffix, compare by display name.
     */
    private fun storedNames() = stored().map { it.name.substringBefore(EqBo.EQ_SPLIT_CHARACTER) }

    @Test
    fun musicPresetsAreListedCreatedAppliedAndDeleted() {
        val selectCtl = openPresets(Earphone.start())
        val select = selectCtl.get()
        // Opening the presets stores the default as the only row, and it is checked.
        assertTrue(stored().single().checked)

        // create: a name, then the editor on a copy of the default, saved to Room
        val edit = create(select, "Rock")
        // The editor's title comes from the name just entered.
        assertEquals("Rock", edit.viewModel.title.value)
        edit.findViewById<View>(R.id.customBalanceBtn).performClick()
        // Saving writes the preset to Room asynchronously, hence the wait.
        assertTrue(Earphone.until { stored().any { it.name == "Rock" } })

        // Pausing and resuming makes the screen reload its list, so the new preset appears after
        // the default.
        selectCtl.pause().resume()
        assertTrue(Earphone.until { names(select) == listOf(text(R.string.default_hint), "Rock") })

        // apply
        row(select, "Rock").selectBtn.performClick()
        // Applying marks the row checked in the list and in Room.
        assertTrue(Earphone.until { row(select, "Rock").selectedCbx.isChecked })
        assertTrue(stored().single { it.name == "Rock" }.checked)
        // The bytes the earbuds hold must equal those MusicFuncBalanceBuss builds from the stored
        // balance.
        assertTrue(buds.musicEq.contentEquals(MusicFuncBalanceBuss().balanceToBytes(stored().single { it.name == "Rock" }.balance)))
        assertFalse(row(select, text(R.string.default_hint)).selectedCbx.isChecked)

        // delete the active one: the default goes back to the earbuds first
        val resets = buds.received.count { it.cmd == "31" }
        // A long click on the name brings up the delete dialog; its positive button confirms.
        row(select, "Rock").eqNameTv.performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(Earphone.until { stored().map { it.name } == listOf(text(R.string.default_hint)) })
        // Exactly one more command "31" must have reached the earbuds during the delete.
        assertEquals(resets + 1, buds.received.count { it.cmd == "31" })
        // After the delete the default is again the checked preset.
        assertTrue(stored().single().checked)
        assertTrue(Earphone.until { names(select) == listOf(text(R.string.default_hint)) })
    }

    @Test
    fun musicEqIsEditedAndSentWhenActiveAndRenamedOnlyToAFreeName() {
        val selectCtl = openPresets(Earphone.start())
        val select = selectCtl.get()
        // Creates and saves "Rock", then reloads the list by pausing and resuming, as in the first
        // test.
        create(select, "Rock").findViewById<View>(R.id.customBalanceBtn).performClick()
        assertTrue(Earphone.until { stored().any { it.name == "Rock" } })
        selectCtl.pause().resume()
        assertTrue(Earphone.until { "Rock" in names(select) })
        row(select, "Rock").selectBtn.performClick()
        // Rock must be active before editing, so that saving also sends the new EQ to the earbuds.
        assertTrue(Earphone.until { row(select, "Rock").selectedCbx.isChecked && stored().single { it.name == "Rock" }.checked })

        row(select, "Rock").eqNameTv.performClick()
        val edit = next<BalanceActivity>().get()
        edit.findViewById<View>(R.id.titleView).performClick()
        // Renaming to the default's name is refused with the same_name toast and changes nothing.
        enter(R.id.contentContainer, text(R.string.default_hint), R.id.sureBtn)
        assertTrue(toastIs(R.string.same_name))

        repeat(3) { bands(edit)[0].addText.performClick() }
        AppHost.idle()
        assertEquals(303, bands(edit)[0].gainSeekBar.progress)  // gain 0.3 on the -30..30 scale
        edit.findViewById<View>(R.id.customBalanceBtn).performClick()
        assertTrue(Earphone.until { stored().single { it.name == "Rock" }.balance!!.dataList!![0].gainValue == 0.3f })
        // Built from the saved balance, so the earbud check compares against exactly what was
        // stored.
        val saved = MusicFuncBalanceBuss().balanceToBytes(stored().single { it.name == "Rock" }.balance)
        assertTrue(Earphone.until { buds.musicEq.contentEquals(saved) })
        // The refused rename leaves exactly the two names; both lists are sorted because Room's
        // order is not asserted.
        assertEquals(listOf("Rock", text(R.string.default_hint)).sorted(), storedNames().sorted())
    }

    @Test
    fun callEqIsReadSavedRestoredExportedAndImportedAndItsAlgorithmSet() {
        // Storage permissions are granted first, since export writes a file and import reads one.
        shadowOf(AppHost.app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val home = Earphone.start()
        settingRow(home, R.string.custom_call).performClick()
        val edit = next<BalanceActivity>().get()
        assertTrue(Earphone.until { bands(edit).size == 3 && algorithms(edit).size == 2 })
        // Opening the editor must have sent commands "35" and "53" to the earbuds.
        assertTrue(buds.received.map { it.cmd }.containsAll(listOf("35", "53")))

        algorithms(edit).first { it.algorithmNameText.text == "AI noise reduction" }.root.performClick()
        // Waits until the earbuds report algorithm 1 and that row's checkbox is checked.
        assertTrue(Earphone.until { buds.callAlgorithm == 1 && algorithms(edit).first { it.algorithmNameText.text == "AI noise reduction" }.checkedCheckBox.isChecked })

        repeat(5) { bands(edit)[0].addText.performClick() }
        edit.findViewById<View>(R.id.customBalanceBtn).performClick()
        // Reads a little-endian float at byte offset 20 of the call EQ, which this test treats as
        // the first band's gain.
        fun gain0(eq: ByteArray) = java.nio.ByteBuffer.wrap(eq).order(java.nio.ByteOrder.LITTLE_ENDIAN).getFloat(20)
        // Five add clicks and a save give 0.5 at that offset.
        assertTrue(Earphone.until { gain0(buds.callEq) == 0.5f })

        edit.findViewById<View>(R.id.loadExitBtn).performClick()
        // Export is done when the path shown ends in ".b".
        assertTrue(Earphone.until { edit.findViewById<TextView>(R.id.configPathTv).text.endsWith(".b") })
        val exported = File(edit.findViewById<TextView>(R.id.configPathTv).text.toString())
        assertTrue(exported.length() > 0)

        edit.findViewById<View>(R.id.reverseBalanceBtn).performClick()
        // Restore must set the first band back to 0 in the earbuds and show "0.0".
        assertTrue(Earphone.until { gain0(buds.callEq) == 0f && bands(edit)[0].gainText.text == "0.0" })

        edit.findViewById<View>(R.id.loadEnterBtn).performClick()
        val pick = shadowOf(edit).nextStartedActivityForResult
        // Answers the file picker with the exported file's Uri, so import reads back the 0.5 saved
        // before the restore.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(exported)))
        assertTrue(Earphone.until { bands(edit)[0].gainText.text == "0.5" })
    }

    @Test
    fun myEqIsUploadedAndPaidToRankWithinTheLimitAndTheBalance() {
        val select = openPresets(Earphone.start()).get()
        login(BOB, "bob123")
        create(select, "Mine").findViewById<View>(R.id.upload_btn).performClick()
        val upload = next<UploadEqActivity>().get()
        // The upload form is pre-filled with the preset's name.
        assertEquals("Mine", upload.findViewById<TextView>(R.id.eq_name_input_edt).text.toString())
        upload.findViewById<TextView>(R.id.eq_des_input_edt).text = "My own"
        upload.findViewById<View>(R.id.upload_btn).performClick()
        confirm()

        assertTrue(Earphone.until { dialog.findViewById<View>(R.id.input_coin_edt) != null })
        // The pay dialog is captured, so later enters reach it even after toasts or other dialogs.
        val pay = dialog
        val ranking = pay.findViewById<View>(R.id.look_sort_btn)
        val coinField = pay.findViewById<EditText>(R.id.input_coin_edt)
        // An X key and then a 5 key are sent; only "5" is kept.
        for (key in listOf(KeyEvent.KEYCODE_X, KeyEvent.KEYCODE_5)) coinField.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
        assertEquals("5", coinField.text.toString())  // the field takes no letters
        // 201 gets the coin limit toast, so the limit is below 201.
        enter(R.id.input_coin_edt, "201", R.id.confirm_btn, pay)
        assertTrue(toastIs(R.string.work_input_coin_limit))
        // 31 is more than the 30 coins, so payment fails and the balance stays 30.
        enter(R.id.input_coin_edt, "31", R.id.confirm_btn, pay)
        assertTrue(toastIs(R.string.work_pay_fail))
        assertEquals(30, StandInServer.coins(1002))
        enter(R.id.input_coin_edt, "99999999999", R.id.confirm_btn, pay)  // past Int's range
        assertTrue(toastIs(R.string.work_input_coin_limit))
        // 10 succeeds: 30 - 10 = 20.
        enter(R.id.input_coin_edt, "10", R.id.confirm_btn, pay)
        assertTrue(toastIs(R.string.work_pay_success))
        assertEquals(20, StandInServer.coins(1002))

        ranking.performClick()
        val market = next<EqOnlineListActivity>().get()
        // After paying to rank, Mine is listed second, between the existing market EQs.
        assertTrue(Earphone.until { eqNames(market) == listOf("Deep Bass", "Mine", "Warm", "Clear Vocal") })
        assertEquals("My own", eqRow(market, "Mine").eqDesTv.text.toString())
    }

    @Test
    fun marketIsSortedAndPricedEqsArePaidThenPlayedOrSavedOnce() {
        val home = Earphone.start()
        login(BOB, "bob123")
        val market = openMarket(home)
        assertTrue(Earphone.until { eqNames(market) == listOf("Deep Bass", "Warm", "Clear Vocal") })
        // Selecting the third sort tab changes the order to the one asserted next.
        market.findViewById<com.google.android.material.tabs.TabLayout>(R.id.sort_tab).run { getTabAt(2)!!.select() }
        assertTrue(Earphone.until { eqNames(market) == listOf("Clear Vocal", "Deep Bass", "Warm") })

        eqRow(market, "Deep Bass").tryListenerBtn.performClick()
        confirm()
        assertTrue(Earphone.until { buds.auditionEq != null })
        // Auditioning a priced EQ costs 1 coin: 30 to 29.
        assertEquals(29, StandInServer.coins(1002))
        // The expected earbud bytes for Deep Bass, parsed from a hex string; the audition and the
        // later download must both match it.
        val deepBass = DataParser("a50031330100002c00000000000000000200000001000000000080400000c8423333333f01000000000000c000007a450000803f3c").data
        assertArrayEquals(deepBass, buds.auditionEq)
        dialog.findViewById<View>(R.id.cancel_btn).performClick()
        // Cancelling clears the audition, and the last command sent is "37" with no data.
        assertTrue(Earphone.until { buds.auditionEq == null && buds.received.last().let { it.cmd == "37" && it.data.isEmpty() } })

        eqRow(market, "Deep Bass").downloadBtn.performClick()
        confirm()
        assertTrue(Earphone.until { "Deep Bass" in storedNames() })
        assertTrue(toastIs(R.string.work_eq_download_success))
        // Downloading costs 3 more coins: 29 to 26.
        assertEquals(26, StandInServer.coins(1002))
        // The saved preset's name has a suffix after the split character, so it is found with
        // startsWith.
        assertArrayEquals(deepBass, MusicFuncBalanceBuss().balanceToBytes(stored().single { it.name.startsWith("Deep Bass") }.balance))

        // the same EQ again: already paid, and refused since its name is in Room
        eqRow(market, "Deep Bass").downloadBtn.performClick()
        // A second download is refused with work_eq_downloaded; the coins and the single stored
        // copy are unchanged.
        assertTrue(toastIs(R.string.work_eq_downloaded))
        assertEquals(26, StandInServer.coins(1002))
        assertEquals(1, storedNames().count { it == "Deep Bass" })
    }

    @Test
    fun pricedEqIsNeitherPlayedNorSavedWhenTheCoinsAreShort() {
        val home = Earphone.start()
        login(BOB, "bob123")
        // The balance is set to 0 before the market opens, so every priced action is refused.
        StandInServer.setCoins(1002, 0)
        val market = openMarket(home)
        assertTrue(Earphone.until { "Deep Bass" in eqNames(market) })

        eqRow(market, "Deep Bass").tryListenerBtn.performClick()
        confirm()
        assertTrue(toastIs(R.string.work_eq_try_fail))
        eqRow(market, "Deep Bass").downloadBtn.performClick()
        confirm()
        // The download's refusal is toasted with this exact text.
        assertTrue(Earphone.until { ShadowToast.getTextOfLatestToast()?.toString() == "not enough coins" })
        // Time passes before the absence checks, so a send that came late would still be caught.
        Earphone.pass(300)
        // No "37" command with data was sent, so nothing was auditioned.
        assertFalse(buds.received.any { it.cmd == "37" && it.data.isNotEmpty() })
        assertFalse("Deep Bass" in storedNames())
        // nothing was marked paid: the price is asked again
        eqRow(market, "Deep Bass").downloadBtn.performClick()
        // The download asks for the price again, because the failed payment was not recorded.
        assertTrue(Earphone.until { dialog?.isShowing == true && dialog.findViewById<View>(R.id.confirm_btn) != null })
    }

    @Test
    fun myEqIsPaidToRankAndDeleted() {
        val home = Earphone.start()
        login(BOB, "bob123")
        // right_btn on the market opens a second list that holds only the logged-in user's EQs.
        openMarket(home).findViewById<View>(R.id.right_btn).performClick()
        val mine = next<EqOnlineListActivity>().get()
        assertTrue(Earphone.until { eqNames(mine) == listOf("Clear Vocal") })

        eqRow(mine, "Clear Vocal").paySortBtn.performClick()
        // Here a value past Int's range gets the pay-fail toast, not the limit toast seen on
        // upload.
        enter(R.id.input_coin_edt, "99999999999", R.id.confirm_btn)  // past Int's range
        assertTrue(toastIs(R.string.work_pay_fail))
        enter(R.id.input_coin_edt, "5", R.id.confirm_btn)
        assertTrue(toastIs(R.string.work_pay_success))
        // 5 coins paid: 30 - 5 = 25.
        assertEquals(25, StandInServer.coins(1002))

        // A long click on the row, then confirm, deletes it from the server.
        eqRow(mine, "Clear Vocal").root.performLongClick()
        confirm()
        assertTrue(toastIs(R.string.rs_delete_success))
        assertTrue(Earphone.until { eqNames(mine).isEmpty() })
        val market = openMarket(home)
        // The deleted EQ is gone from the public market too.
        assertTrue(Earphone.until { eqNames(market) == listOf("Deep Bass", "Warm") })
    }

    @Test
    fun myEqsAreDeletedOneThenAll() {
        val home = Earphone.start()
        login("alice@example.com", "alice123")
        openMarket(home).findViewById<View>(R.id.right_btn).performClick()
        val mine = next<EqOnlineListActivity>().get()
        // This account owns two market EQs, listed in this order.
        assertTrue(Earphone.until { eqNames(mine) == listOf("Warm", "Deep Bass") })

        eqRow(mine, "Warm").root.performLongClick()
        confirm()
        assertTrue(Earphone.until { eqNames(mine) == listOf("Deep Bass") })
        // In the user's own list, right_btn followed by confirm removes every remaining EQ.
        mine.findViewById<View>(R.id.right_btn).performClick()
        confirm()
        assertTrue(toastIs(R.string.rs_delete_success))
        val market = openMarket(home)
        // The market then keeps only the EQ owned by the other account.
        assertTrue(Earphone.until { eqNames(market) == listOf("Clear Vocal") })
    }
}
