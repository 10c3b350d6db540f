/*
 * Drives the user module's coin features end to end under Robolectric: each test signs in through
 * the app's own login view model, opens the Me tab of the main page, taps through to a feature
 * page, then checks both what the screen shows and what StandInServer records for the accounts. Me
 * holds the shared steps, and they must run in order: forgetLastRun, prepare, login, the main
 * page, tab, then open. CoinsTest resets the server before each test, so balances start from the
 * same values. Screens are read as lists of shown texts through AppHost, and lists are read row by
 * row after forcing layout.
 */
package com.zallenex.android.user

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zallenex.android.common.network.interceptor.TokenCheckInterceptor
import com.zallenex.android.user.statue.Statue
import com.zallenex.android.user.utils.saveUserToLocal
import com.zallenex.android.user.view.fragments.MineFragment
import com.zallenex.android.user.viewmodel.LoginViewModelChild
import iot.everlong.bluesky.AppHost
import iot.everlong.bluesky.view.activity.MainPageActivity
import iot.everlong.tws.Earphone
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
import standin.server.StandInServer

/** The Me tab of a signed-in user, from the program's start; for the coin and notify tests. */
object Me {
    /**
     * Looked up by login name on every read rather than cached, so the id follows whatever
     * accounts StandInServer holds after a reset; the !! fails the test at once if the account is
     * absent.
     */
    val alice get() = StandInServer.userId("alice@example.com")!!
    val bob get() = StandInServer.userId("13800000002")!!

    /** Alice signed in through the app's login, then the program from its start to the main page. */
    fun login(): MainPageActivity {
        // Clears what earlier tests left before the server is readied, so this login starts with
        // no signed-in user.
        forgetLastRun()
        AppHost.prepare()
        // before the main page, whose own calls would otherwise meet no login and may clear it when refused
        val login = LoginViewModelChild()
        login.requestLogin("alice@example.com", "alice123")
        // The wait must hold before the main page starts; check throws with the last login status
        // in its message, so a refused or stalled login fails here rather than later on the main
        // page.
        check(Earphone.until { login.loginStatue.value == Statue.SUCCESS }) { "login: ${login.loginStatue.value}" }
        // The result is cast to the main page type, which throws if the start yields another
        // activity.
        val main = Earphone.start(connected = false).requireActivity() as MainPageActivity
        // Drains the activities the main page queued during startup, so a later
        // nextStartedActivity read in open returns the one a tap launches and not one left over
        // from startup.
        while (shadowOf(AppHost.app).nextStartedActivity != null) Unit
        return main
    }

    /** What the last test left in this JVM: activities it started but did not open, the signed-in user kept in memory,
     *  and token checking, which is off until the main page exists. */
    private fun forgetLastRun() {
        // Reset before login, so requests made ahead of the main page go out without token
        // checking.
        TokenCheckInterceptor.isCheckToken = false
        while (shadowOf(AppHost.app).nextStartedActivity != null) Unit
        // Clears the saved user; the next step also nulls the in-memory copy, so the previous
        // test's user does not survive in memory.
        saveUserToLocal(null)
        // Reflection on the static field mUser of the top-level Kotlin file class: the first null
        // is the receiver because the field is static, and the second is the new value. Renaming
        // the field or the file makes this throw at test time.
        Class.forName("com.zallenex.android.user.utils.AccountUtilsKt").getDeclaredField("mUser").apply { isAccessible = true }.set(null, null)
    }

    /** The Me tab shown on the main page, with the signed-in user's data loaded. */
    fun tab(main: MainPageActivity): MineFragment {
        // Taps the last child of the bottom bar, taken to be the Me tab; if the tab order changes,
        // a different page opens and the single() below throws.
        main.findViewById<ViewGroup>(iot.everlong.bluesky.R.id.bottom_bar).children.last().performClick()
        AppHost.idle()
        // single() throws when no Me fragment, or more than one, is attached.
        val me = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
        // Waits until the name field shows the signed-in user's display name, so callers only get
        // a tab whose user data has loaded.
        check(Earphone.until { me.requireView().findViewById<TextView>(R.id.mine_name_tv).text == "Alice" }) { "Me tab without the user" }
        return me
    }

    /** Taps [id] on [from] and starts the activity it launches. */
    fun <T : Activity> open(from: View, id: Int): T {
        from.findViewById<View>(id).performClick()
        // Reads the intent the tap queued on the application and builds that activity through
        // AppHost.start; if the tap launched nothing, the missing intent makes the start fail.
        return AppHost.start(shadowOf(AppHost.app).nextStartedActivity)
    }

    /**
     * Formats a string resource with its arguments the way the screen would, so assertions compare
     * against the same text, e.g. text(R.string.user_signin_coin_num, "1").
     */
    fun text(id: Int, vararg args: Any): String = AppHost.app.getString(id, *args)

    /** What [f] reads from each row of [list], every row scrolled to and laid out in turn in a list [height] pixels
     *  tall (a row may fill the list's width). */
    fun <R> rows(list: RecyclerView, height: Int = 3000, f: (View) -> R): List<R> = (0 until (list.adapter?.itemCount ?: 0)).map { i ->
        list.scrollToPosition(i)
        // The scroll is followed by measure and layout, run twice at a fixed 1000 px width, so
        // that the row at position i is in place before it is looked up. With height 300, only
        // about one tall row fits, so rows are recycled.
        repeat(2) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
            list.layout(list.left, list.top, list.left + 1000, list.top + height)
        }
        // findViewByPosition returns null for a row that is not laid out, and checkNotNull turns
        // that into a failure naming the row and the item count. Since views are reused, f must
        // take what it needs before the next scroll.
        f(checkNotNull(list.layoutManager!!.findViewByPosition(i)) { "row $i of ${list.adapter?.itemCount} not laid out" })
    }

    /**
     * Each row is reduced to its shown texts joined by single spaces, the form the tests match
     * with in and startsWith.
     */
    fun rows(list: RecyclerView): List<String> = rows(list) { AppHost.texts(it).joinToString(" ") }

    /** The rows of list [id] on [page]; none while the list is not on the page (a DynamicLayout shows another). */
    fun rows(page: Activity, id: Int): List<String> = page.findViewById<RecyclerView?>(id)?.let { rows(it) }.orEmpty()

    /** Taps confirm on the confirm dialog on screen. */
    fun confirm() {
        // Uses the latest dialog Robolectric tracked; the !! fails the test when no dialog was
        // shown. The confirm button id comes from the common module's resources.
        ShadowDialog.getLatestDialog()!!.findViewById<View>(com.zallenex.android.common.R.id.confirm_btn).performClick()
    }
}

/** Sign-in, coins, recharge, gifts, grade and avatar frames, from the Me tab of a signed-in user. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class CoinsTest {

    /**
     * Runs before every test, so each starts from the same accounts and balances; the coin numbers
     * asserted below rely on those starting values.
     */
    @Before
    fun setUp() = StandInServer.reset()

    /**
     * Prints and returns the texts of the activity and of any dialog showing over it, under the
     * activity's class name.
     */
    private fun shown(activity: Activity) = AppHost.screen(activity.javaClass.simpleName, activity)

    /**
     * Text of the most recent toast, or null when none was shown.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    @Test
    fun signInAddsTheDayCoinAndShowsTheWeekOnceADay() {
        val me = Me.tab(Me.login())
        val page = Me.open<FragmentActivity>(me.requireView(), R.id.mine_sign_in_tv)
        val week = page.findViewById<RecyclerView>(R.id.signin_date_rv)
        // Opening the sign-in page signs in: the balance goes from 120 to 121 (one day coin), and
        // the week list shows seven days.
        assertTrue(Earphone.until { StandInServer.coins(Me.alice) == 121 && Me.rows(week).size == 7 })
        // Each row becomes a pair (background shown, finish mark shown); only today's row has the
        // background, and it must carry the finish mark.
        val signed = Me.rows(week) { (it.findViewById<View>(R.id.signin_bg_iv).isShown) to it.findViewById<View>(R.id.signin_finish_iv).isShown }
        assertEquals(listOf(true to true), signed.filter { it.first })  // today, signed
        assertTrue(Me.text(R.string.user_signin_coin_num, "1") in shown(page))
        assertTrue(Earphone.until { Me.text(R.string.user_day_signin) in shown(page).joinToString() })
        page.findViewById<View>(R.id.tab_rule_btn).performClick()
        assertTrue(Earphone.until { "Sign-in rules" in shown(page).joinToString() })
        // A second visit on the same day must show the same week and leave the balance unchanged.
        val again = Me.open<FragmentActivity>(me.requireView(), R.id.mine_sign_in_tv).findViewById<RecyclerView>(R.id.signin_date_rv)
        assertTrue(Earphone.until { Me.rows(again).size == 7 })
        assertEquals(signed, Me.rows(again) { (it.findViewById<View>(R.id.signin_bg_iv).isShown) to it.findViewById<View>(R.id.signin_finish_iv).isShown })
        assertEquals(121, StandInServer.coins(Me.alice))  // the second sign-in of the day was refused
    }

    @Test
    fun coinPageShowsTheBalanceAndTheLedger() {
        val me = Me.tab(Me.login())
        Me.open<FragmentActivity>(me.requireView(), R.id.mine_sign_in_tv)
        // Signing in first gives the ledger one entry, of 1 coin, to look for.
        assertTrue(Earphone.until { StandInServer.coins(Me.alice) == 121 })
        val page = Me.open<FragmentActivity>(me.requireView(), R.id.mine_coin_view)
        assertTrue(Earphone.until { page.findViewById<TextView>(R.id.total_coin_tv).text == "121" })
        val history = page.findViewById<RecyclerView>(R.id.history_rv)
        Earphone.until { Me.rows(history).any { Me.text(R.string.user_day_signin) in it && it.startsWith("1 ") } }
        // The message is the rows as read, so a failure shows the ledger as the test saw it.
        assertTrue(Me.rows(history).toString(), Me.rows(history).any { Me.text(R.string.user_day_signin) in it && it.startsWith("1 ") })
    }

    /** The recharge page from the coin page. */
    private fun recharge(): FragmentActivity {
        // Each call logs in afresh, so each recharge test signs in once through this helper.
        val coin = Me.open<FragmentActivity>(Me.tab(Me.login()).requireView(), R.id.mine_coin_view)
        return Me.open(coin.window.decorView, R.id.top_up_btn)
    }

    /** Types [yuan] and confirms; waits for the order's answer. */
    private fun order(page: FragmentActivity, yuan: String) {
        page.findViewById<TextView>(R.id.money_input_edt).text = yuan
        page.findViewById<View>(R.id.confirm_btn).performClick()
        // The page's confirm button brings up a confirm dialog, and the order goes out only after
        // that dialog's confirm is tapped.
        Me.confirm()
        // The success toast is the signal that the server has answered.
        assertTrue(Earphone.until { toast() == Me.text(R.string.user_charge_success) })
    }

    @Test
    fun rechargeCreatesAnUnpaidOrderThatOnlyPaymentCredits() {
        val page = recharge()
        // The page shows the rate 1 yuan = 10 coins, so the 12 yuan below makes 120 coins.
        assertTrue(Earphone.until { "1 yuan = 10 coins" in shown(page).joinToString() })
        assertTrue("Service:000-0000" in shown(page).joinToString())
        assertTrue("Pay" in shown(page))
        // The size is read after a forced 1000 x 5000 layout, so a zero width means the image
        // itself has no size.
        assertTrue(AppHost.laidOut(page.window.decorView).findViewById<View>(R.id.code_iv).width > 0)
        order(page, "12")
        val placed = StandInServer.orders(Me.alice).single()
        // An order for 12 yuan records 12 * 10 = 120 coins, with isHandle 0 while it is pending.
        assertEquals(listOf(12, 120, 0), listOf(placed["orderAmount"], placed["orderCoin"], placed["isHandle"]))
        assertEquals(120, StandInServer.coins(Me.alice))  // unpaid until paid outside the app
        // markPaid returns true for a pending order and credits its coins: 120 + 120 = 240.
        assertTrue(StandInServer.markPaid(placed["orderNumber"] as String))
        assertEquals(240, StandInServer.coins(Me.alice))
        // Tapping the code image saves it to the gallery, which the toast confirms.
        page.findViewById<View>(R.id.code_iv).performClick()
        assertTrue(Earphone.until { toast() == Me.text(R.string.user_save_to_gallery_success) })
    }

    @Test
    fun rechargeRecordsListOrdersAndCancelOne() {
        val page = recharge()
        order(page, "5")
        val records = Me.open<FragmentActivity>(page.window.decorView, R.id.charge_record_btn)
        val list = records.findViewById<RecyclerView>(R.id.charge_record_rv)
        assertTrue(Earphone.until { Me.rows(list).any { "Amount: 5" in it } })
        // Taps cancel on the row holding the 5 yuan order while that row is laid out; the lambda's
        // results are discarded.
        Me.rows(list) { row -> if ("Amount: 5" in AppHost.texts(row).joinToString()) row.findViewById<View>(R.id.cancel_recharge_btn).performClick() }
        assertTrue(Earphone.until { toast() == Me.text(R.string.user_cancel_order_success) })
        // The cancelled order, the only one, is the first row and shows the cancelled text.
        assertTrue(Me.rows(list).first().contains(Me.text(R.string.user_canelled)))
        val cancelled = StandInServer.orders(Me.alice).single()
        // isHandle 2 marks a cancelled order; markPaid then refuses it, so the balance stays at
        // 120.
        assertEquals(2, cancelled["isHandle"])
        assertFalse(StandInServer.markPaid(cancelled["orderNumber"] as String))
        assertEquals(120, StandInServer.coins(Me.alice))
    }

    /** The gift page from the coin page, with bob found by [search] (his id or a part of his name) and tapped. */
    private fun giftToBob(search: String): FragmentActivity {
        val coin = Me.open<FragmentActivity>(Me.tab(Me.login()).requireView(), R.id.mine_coin_view)
        val page = Me.open<FragmentActivity>(coin.window.decorView, R.id.gift_friends_btn)
        // The search takes bob's id or part of his name; the wait holds until a result row
        // contains his display name.
        page.findViewById<TextView>(R.id.search_input_edt).text = search
        assertTrue(Earphone.until { Me.rows(page, R.id.search_result_rv).any { "Bob" in it } })
        // single() requires exactly one result, so the search must match only bob; tapping that
        // row brings up the dialog that give fills.
        Me.rows(page.findViewById<RecyclerView>(R.id.search_result_rv)) { it }.single().performClick()
        return page
    }

    private fun give(coins: String) {
        // Both steps use the latest dialog, the one brought up by the tap on the search result.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.input_edt).text = coins
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_btn).performClick()
    }

    @Test
    fun coinsGoToAFriendFoundByIdRoundedUpToTen() {
        // Searches by bob's numeric id, turned into text.
        giftToBob(Me.bob.toString())
        give("15")
        assertTrue(Earphone.until { toast() == Me.text(R.string.user_gift_success) })
        // The 15 coins are rounded up to 20: alice 120 - 20 = 100, bob 30 + 20 = 50.
        assertEquals(listOf(100, 50), listOf(StandInServer.coins(Me.alice), StandInServer.coins(Me.bob)))
    }

    @Test
    fun giftBiggerThanTheBalanceIsRefused() {
        giftToBob("Bo")
        // 121 is one more than alice's 120, so the gift is refused and both balances stay as they
        // were.
        give("121")
        assertTrue(Earphone.until { toast() == Me.text(R.string.user_gift_fail) })
        assertEquals(listOf(120, 30), listOf(StandInServer.coins(Me.alice), StandInServer.coins(Me.bob)))
    }

    @Test
    fun gradeShowsLevelPointsAndRanking() {
        val me = Me.tab(Me.login())
        Me.open<FragmentActivity>(me.requireView(), R.id.mine_sign_in_tv)
        // Signing in first moves alice to 121 coins and adds sign-in points to her record.
        assertTrue(Earphone.until { StandInServer.coins(Me.alice) == 121 })
        val grade = Me.open<FragmentActivity>(me.requireView(), R.id.mine_grade_view)
        assertTrue(Earphone.until { "Lv5 LV5" in shown(grade) })
        // 39 points to the next grade, with Lv6 starting at 300, matches the 261 points shown in
        // the ranking: 261 + 39 = 300.
        assertTrue(Me.text(R.string.user_next_grade_diff, "39") in shown(grade))
        assertTrue(shown(grade).joinToString().contains("Lv6(300-999)"))
        val mine = Me.open<FragmentActivity>(grade.window.decorView, R.id.my_integral_btn)
        assertTrue(Earphone.until { Me.rows(mine.findViewById(R.id.myIntegralRv)).any { Me.text(R.string.user_asgin_integral) in it } })
        val sort = Me.open<FragmentActivity>(grade.window.decorView, R.id.enter_integrate_sort_tv)
        // One row per account, with alice ranked first.
        assertTrue(Earphone.until { Me.rows(sort.findViewById(R.id.integral_sort_rv)).size == 2 })
        val rows = Me.rows(sort.findViewById(R.id.integral_sort_rv))
        assertTrue(rows[0], rows[0].startsWith("1") && "Alice" in rows[0] && "261" in rows[0])
        assertTrue(rows[1], "Bob" in rows[1])
    }

    @Test
    fun avatarFrameOfTheLevelBandIsBoughtAndWorn() {
        val me = Me.tab(Me.login())
        val funcs = me.requireView().findViewById<RecyclerView>(R.id.func_container_rv)
        // Clicks the function row whose texts include the avatar frame title; the page it starts
        // is then built from the application's queued intent.
        Me.rows(funcs) { if (Me.text(R.string.user_avatar_skin_title) in AppHost.texts(it)) it.performClick() }
        val page = AppHost.start<FragmentActivity>(shadowOf(AppHost.app).nextStartedActivity)
        assertTrue(Earphone.until { Me.rows(page, R.id.avatar_skin_rv).size == 4 })
        val bands = page.findViewById<RecyclerView>(R.id.avatar_skin_rv)
        /** The frames of band [band] as shown when scrolled to, after a tap on the buy button of its frame [tap]. */
        fun frames(band: Int, tap: Int = -1) = Me.rows(bands, height = 300) { group ->  // about one band on screen: rows are reused
            val inner = group.findViewById<RecyclerView>(R.id.avatar_skin_list)
            // A row is tapped only when both the band index and the frame index match, so the
            // default tap of -1 taps nothing and just reads texts.
            Me.rows(inner) { row ->
                if (bands.getChildAdapterPosition(group) == band && inner.getChildAdapterPosition(row) == tap) row.findViewById<View>(R.id.avatar_skin_buy_btn).performClick()
                AppHost.texts(row).joinToString(" ")
            }
        }[band]
        // Band 0 holds two frames, priced 5 and 8 coins; band 3 holds one, at 100.
        assertEquals(listOf("Buy 5 coins", "Buy 8 coins"), frames(0))
        assertEquals(listOf("Buy 100 coins"), frames(3))
        // A tap on the first frame of band 2 is refused for level, and the refusal is shown as a
        // toast.
        frames(2, 0)
        assertEquals(Me.text(R.string.user_avatar_skin_level_low), toast())
        frames(0, 0)
        Me.confirm()
        assertTrue(Earphone.until { toast() == Me.text(R.string.user_avatar_skin_buy_success) })
        // The 5 coin frame, bought from 120, leaves 115.
        assertEquals(115, StandInServer.coins(Me.alice))
        assertTrue(StandInServer.avatarFrame(Me.alice)!!.endsWith("frame_leaf.png"))
        // Once bought and worn, the first frame of band 0 reads as in use and owned.
        assertTrue(Earphone.until { frames(0)[0] == "In use Owned" })
        // The worn frame image is shown over the user's avatar on the page.
        assertTrue(page.findViewById<View>(R.id.user_avatar_iv).findViewById<View>(R.id.avatar_skin_iv).isShown)
    }
}
