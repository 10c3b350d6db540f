/*
 * Drives the app's account features end to end under Robolectric. Each test opens the main page on
 * its Me tab, then works the login, register, password-reset, account-info and menu screens by
 * clicking real views, while StandInServer answers the network calls and reports what it stored.
 * The helpers chain: meTab picks the Me entry of the bottom bar, loginPage clicks the name label
 * and starts the next recorded activity, submitLogin fills and submits the form, and logIn waits
 * for the login page to finish before taking the main page it launched. Outcomes are checked three
 * ways: the latest toast, the ServiceManager user service, and the server's own records.
 */
package com.zallenex.android.user

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.tauth.Tencent
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.storage.globalLocalStorage
import com.zallenex.android.user.statue.Statue
import com.zallenex.android.user.utils.getUser
import com.zallenex.android.user.utils.saveThirdLoginToken
import com.zallenex.android.user.utils.saveUserToLocal
import com.zallenex.android.user.viewmodel.LoginViewModelChild
import iot.everlong.bluesky.AppHost
import iot.everlong.bluesky.view.activity.MainPageActivity
import iot.everlong.tws.Earphone
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer

/** Accounts and the Me tab, from the main page's Me tab against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class AccountTest {
    /**
     * A getter, so every use reads ServiceManager.userService again; the !! throws at once if no
     * user service is registered.
     */
    private val user get() = ServiceManager.userService!!

    /**
     * Runs before every test, since the user service and local storage outlive a single test. The
     * server is reset first, then the stored third-party token and account are cleared, and only
     * then is the user reloaded, so the user in memory matches the emptied storage.
     */
    @Before
    fun setUp() {
        StandInServer.reset()
        saveThirdLoginToken(null)
        saveUserToLocal(null)
        getUser(true) // the account an earlier test left in memory
    }

    /**
     * Resolves through the app context, so expected strings follow the same resources and locale
     * as the views under test.
     */
    private fun text(id: Int) = AppHost.app.getString(id)

    /**
     * Null when no toast has been shown; toString turns the CharSequence into something that can
     * be compared with a resource string.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /**
     * Polls for up to 8000 ms and returns whether the latest toast ever matched, so callers wrap
     * it in assertTrue.
     */
    private fun toastIs(id: Int) = AppHost.waitFor(8000) { toast() == text(id) }

    /**
     * nextStartedActivity removes the intent it returns, so each intent is started once and a
     * second call yields the following one; the caller's type parameter fixes the activity type.
     */
    private fun <T : Activity> next(): T = AppHost.start(shadowOf(AppHost.app).nextStartedActivity)

    /** The main page from the program's start, on its Me tab. */
    private fun meTab(main: Activity = Earphone.start(connected = false).requireActivity()): Activity {
        val bar = main.findViewById<ViewGroup>(iot.everlong.bluesky.R.id.bottom_bar)
        (0 until bar.childCount).map { bar.getChildAt(it) }.first { "Me" in AppHost.texts(it) }.performClick()
        // Lets the tab switch and its page settle before callers look up Me-page views.
        AppHost.idle()
        return main
    }

    /** The Me page's menu laid out whole. */
    private fun menu(main: Activity): RecyclerView = main.findViewById<RecyclerView>(R.id.func_container_rv).apply {
        // A RecyclerView only binds rows that fit its laid-out area, so an exact 1000 by 5000 size
        // binds every menu row for texts() and menuItem; a shorter height could leave lower rows
        // unbound and unseen.
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1000, 5000)
    }

    /**
     * The first bound row whose texts contain the resource string; this throws if the item is
     * absent, for example a guest-only or user-only entry in the wrong state.
     */
    private fun menuItem(main: Activity, name: Int): View =
        menu(main).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) }.first { text(name) in AppHost.texts(it) } }

    /** The Me page's name opens the login page. */
    private fun loginPage(main: Activity): Activity {
        main.findViewById<View>(R.id.mine_name_tv).performClick()
        return next()
    }

    /**
     * Sets the text directly, with no key events, so only listeners that react to text changes see
     * the input.
     */
    private fun type(page: Activity, id: Int, value: String) = page.findViewById<EditText>(id).setText(value)

    /**
     * Ticks the agreement box on every call, so the result depends only on the account and
     * password given.
     */
    private fun submitLogin(page: Activity, account: String, password: String) {
        type(page, R.id.account_input_edt, account)
        type(page, R.id.password_input_edt, password)
        page.findViewById<CheckBox>(R.id.account_agreement_cbx).isChecked = true
        page.findViewById<View>(R.id.login_btn).performClick()
    }

    /** Logs in through the login page; the main page it brings back, on its Me tab. */
    private fun logIn(main: Activity = meTab(), account: String = "alice@example.com", password: String = "alice123"): Activity {
        val page = loginPage(main)
        submitLogin(page, account, password)
        // The login page finishing is the sign of success; a refused login leaves it open and
        // fails here.
        assertTrue(AppHost.waitFor { page.isFinishing })
        // A successful login starts a new MainPageActivity, so that page is started from the
        // recorded intent and switched to its Me tab again.
        return meTab(next<MainPageActivity>())
    }

    /**
     * Clicks the confirm button of the most recent dialog; the !! fails if no dialog was shown.
     */
    private fun confirmDialog() = ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.confirm_btn).performClick()

    @Test
    fun mePageShowsGuestMenuThenUserInfoAndAccountMenu() {
        val guest = meTab()
        assertEquals(text(R.string.user_go_login), guest.findViewById<TextView>(R.id.mine_name_tv).text.toString())
        val guestMenu = AppHost.texts(menu(guest))
        assertTrue(guestMenu.containsAll(listOf(text(R.string.user_eq_list), text(R.string.user_more), text(R.string.user_feedback),
            text(R.string.user_download_scan_code))))
        assertFalse(text(R.string.user_logout) in guestMenu)

        val main = logIn(guest)
        assertTrue(AppHost.waitFor { main.findViewById<TextView>(R.id.mine_name_tv).text.toString() == "Alice" })
        val shown = AppHost.texts(main.findViewById(R.id.mine_coin_view)) + AppHost.texts(main.findViewById(R.id.mine_grade_view))
        // Passing shown as the message prints every collected text if "120" is missing from both
        // the coin and the grade views.
        assertTrue(shown.toString(), "120" in shown)
        assertTrue(AppHost.texts(menu(main)).containsAll(listOf(text(R.string.user_logout), text(R.string.user_cancellation),
            text(R.string.user_avatar_skin_title))))
    }

    @Test
    fun passwordLoginStoresAccountAndBringsMainPageBack() {
        val page = loginPage(meTab())
        submitLogin(page, "alice@example.com", "alice123")
        assertTrue(toastIs(R.string.user_login_success))
        assertTrue(page.isFinishing)
        // The next started activity must be a MainPageActivity, the page logIn rebuilds.
        assertEquals(MainPageActivity::class.java.name, shadowOf(AppHost.app).nextStartedActivity.component!!.className)
        assertTrue(user.isLogin())
        assertEquals("alice@example.com", user.getUserAccount())
        assertEquals("Alice", user.getUserName())
    }

    @Test
    fun wrongPasswordAndBadAccountFormatAreRefused() {
        val page = loginPage(meTab())
        submitLogin(page, "alice@example.com", "wrong")
        // The server's refusal message is shown verbatim as the toast.
        assertTrue(AppHost.waitFor { toast() == "wrong password" })
        // An account that is neither a phone number nor an email is refused locally with the
        // format hint, and the page stays open.
        submitLogin(page, "alice-at-example", "alice123")
        assertTrue(toastIs(R.string.user_phone_error_hint))
        assertFalse(page.isFinishing)
        assertFalse(user.isLogin())
    }

    @Test
    fun weChatLoginGoesThroughWxEntryActivityAndThirdLogin() {
        // The WeChat app, signed with a key of its own.
        shadowOf(AppHost.app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature(byteArrayOf(1, 2, 3)))
        })
        val page = loginPage(meTab())
        page.findViewById<CheckBox>(R.id.account_agreement_cbx).isChecked = true
        page.findViewById<View>(R.id.wechat_btn).performClick()
        // Waits for the SDK to launch into the WeChat package; the next line consumes that intent
        // so it is not started later.
        assertTrue(AppHost.waitFor { shadowOf(AppHost.app).peekNextStartedActivity()?.component?.packageName == "com.tencent.mm" })
        shadowOf(AppHost.app).nextStartedActivity
        // The WeChat app: its user confirms, and it answers the app's entry activity with the code.
        val resp = SendAuth.Resp().apply { errCode = 0; code = StandInServer.weChatGrant("Wei", "${StandInServer.ensureStarted()}ota/img/icon.png"); state = "wx_login" }
        // Delivers the response the way the WeChat app would, addressed to WXEntryActivity in this
        // app's package.
        MMessageActV2.send(AppHost.app, MMessageActV2.Args().apply {
            targetPkgName = AppHost.app.packageName
            targetClassName = "com.solvelia.bluesky.wxapi.WXEntryActivity"
            token = "com.tencent.mm.openapi.token"
            bundle = android.os.Bundle().also { resp.toBundle(it) }
        })
        // The wx_token_key extra carries the same token value given in Args before the entry
        // activity is started.
        val entry = AppHost.start<Activity>(shadowOf(AppHost.app).nextStartedActivity.putExtra("wx_token_key", "com.tencent.mm.openapi.token"))
        assertTrue(AppHost.waitFor(8000) { user.isLogin() })
        assertEquals("Wei", user.getUserName())
        assertEquals("Wei", StandInServer.profile(user.userId)!!["nickName"])
        // Both the entry activity and the login page that began the flow must close.
        assertTrue(AppHost.waitFor { entry.isFinishing && page.isFinishing })
        assertTrue(toastIs(R.string.user_login_success))
    }

    @Test
    fun qqLoginCompletesWhenQqAnswersThenThirdLogin() {
        // Grants the permissions the QQ SDK asks for and installs the QQ package, so the QQ button
        // proceeds.
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_TASKS)
        shadowOf(AppHost.app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mobileqq" })
        val page = loginPage(meTab())
        page.findViewById<CheckBox>(R.id.account_agreement_cbx).isChecked = true
        page.findViewById<View>(R.id.qq_btn).performClick()
        // The condition is never true, so this simply lets 1500 ms pass before checking that
        // nobody signed in.
        AppHost.waitFor(1500) { false }
        assertFalse(user.isLogin()) // nothing signs in until QQ answers
        // waitFor retries answerLogin until it returns true, then the app completes a third-party
        // login with that open id and nickname.
        assertTrue(AppHost.waitFor { Tencent.answerLogin("qq-open-1", "Quinn", "") })
        assertTrue(AppHost.waitFor(8000) { user.isLogin() })
        assertEquals("Quinn", user.getUserName())
        assertEquals("Quinn", StandInServer.profile(user.userId)!!["nickName"])
        assertTrue(AppHost.waitFor { page.isFinishing })
        // Signed out, a login that the user cancels in QQ signs nobody in, not the last QQ user.
        saveUserToLocal(null)
        getUser(true)
        // Restarts the login page from the first one's intent, since that page has finished.
        val again = AppHost.start<Activity>(page.intent)
        again.findViewById<CheckBox>(R.id.account_agreement_cbx).isChecked = true
        again.findViewById<View>(R.id.qq_btn).performClick()
        assertTrue(AppHost.waitFor { Tencent.cancelLogin() })
        // A false result means nobody signed in during the whole 3000 ms after the cancel.
        assertFalse(AppHost.waitFor(3000) { user.isLogin() })
    }

    @Test
    fun registerByEmailWithCodeAndCountdown() {
        val login = loginPage(meTab())
        login.findViewById<View>(R.id.register_btn).performClick()
        val page = next<Activity>()
        type(page, R.id.account_input_edt, "carol@example.com")
        page.findViewById<View>(R.id.verify_btn).performClick()
        val verify = page.findViewById<TextView>(R.id.verify_btn)
        // Either 60s or 59s is accepted, since one tick may pass before the check; the countdown
        // also makes the button unclickable.
        assertTrue(AppHost.waitFor { verify.text.toString() == "(60s)" || verify.text.toString() == "(59s)" })
        assertFalse(verify.isClickable)
        // The code is read from the server, which records every code it sends.
        val code = StandInServer.verifyCode("carol@example.com")
        assertNotNull(code)
        type(page, R.id.verify_input_edt, code!!)
        type(page, R.id.password_input_edt, "carol123")
        page.findViewById<CheckBox>(R.id.account_agreement_cbx).isChecked = true
        page.findViewById<View>(R.id.register_btn).performClick()
        assertTrue(toastIs(R.string.user_register_success))
        assertTrue(page.isFinishing)
        assertNotNull(StandInServer.userId("carol@example.com"))
        // The login page opened first is still there under the register page and takes the new
        // account.
        submitLogin(login, "carol@example.com", "carol123")
        assertTrue(AppHost.waitFor { user.isLogin() })
    }

    @Test
    fun registerRefusesBadPhoneOrEmailFormat() {
        val login = loginPage(meTab())
        login.findViewById<View>(R.id.register_btn).performClick()
        val page = next<Activity>()
        // Five digits are neither a phone number nor an email, so no code is requested and the
        // server records none.
        type(page, R.id.account_input_edt, "12345")
        page.findViewById<View>(R.id.verify_btn).performClick()
        assertTrue(toastIs(R.string.user_phone_number_error))
        assertNull(StandInServer.verifyCode("12345"))
        type(page, R.id.verify_input_edt, "000000")
        type(page, R.id.password_input_edt, "pw")
        page.findViewById<CheckBox>(R.id.account_agreement_cbx).isChecked = true
        // Clears the earlier toast, so the next check only sees what the register click produces.
        ShadowToast.reset()
        page.findViewById<View>(R.id.register_btn).performClick()
        assertTrue(toastIs(R.string.user_phone_error_hint))
        assertFalse(page.isFinishing)
    }

    @Test
    fun resetPasswordWithCodeThenLogInWithIt() {
        val login = loginPage(meTab())
        // Forgetting the password swaps the login page's own content for the reset form, so the
        // same activity gains finish_btn.
        login.findViewById<View>(R.id.forget_password_tv).performClick()
        AppHost.idle(100)
        assertTrue(AppHost.waitFor { login.findViewById<View>(R.id.finish_btn) != null })
        type(login, R.id.account_input_edt, "alice@example.com")
        login.findViewById<View>(R.id.verify_btn).performClick()
        // The code arrives asynchronously, so the test waits until the server has one before
        // typing it.
        assertTrue(AppHost.waitFor { StandInServer.verifyCode("alice@example.com") != null })
        type(login, R.id.verify_input_edt, StandInServer.verifyCode("alice@example.com")!!)
        type(login, R.id.new_password_input_edt, "alice456")
        type(login, R.id.sure_password_input_edt, "alice456")
        login.findViewById<View>(R.id.finish_btn).performClick()
        assertTrue(toastIs(R.string.user_find_password_success))
        // After a successful reset the page returns to its login form in place.
        assertTrue(AppHost.waitFor { login.findViewById<View>(R.id.login_btn) != null })
        submitLogin(login, "alice@example.com", "alice456")
        assertTrue(AppHost.waitFor { user.isLogin() })
    }

    /**
     * The head image on the Me page opens the account-info page.
     */
    private fun accountInfo(main: Activity): Activity {
        main.findViewById<View>(R.id.mine_head_iv).performClick()
        return next()
    }

    @Test
    fun avatarPickedFromGalleryIsUploadedAndSet() {
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val page = accountInfo(logIn())
        page.findViewById<View>(R.id.avatar_container).performClick()
        AppHost.idle()
        // Tapping the avatar must start a gallery pick for a result, taken here from the page's
        // shadow.
        val pick = shadowOf(page).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val picture = File(AppHost.app.cacheDir, "me.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4, 5)) }
        // Feeds back a file URI as the gallery would, which starts the upload.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        assertTrue(toastIs(R.string.user_upload_head_success))
        val url = user.getUserHeadIcon()!!
        assertTrue(url, url.startsWith(StandInServer.ensureStarted()))
        // The server must hold exactly the five bytes written, under the path of the new avatar
        // URL, and record that URL on profile 1001, the account logIn signs in.
        assertEquals(listOf<Byte>(1, 2, 3, 4, 5), StandInServer.uploaded(Uri.parse(url).path)!!.toList())
        assertEquals(url, StandInServer.profile(1001)!!["avatar"])
    }

    @Test
    fun nicknameChangedInDialog() {
        val page = accountInfo(logIn())
        // The name row opens a dialog with an input; confirming must update the page, the user
        // service and the server profile.
        page.findViewById<View>(R.id.text_container).performClick()
        AppHost.idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.input_edt).setText("Alicia")
        dialog.findViewById<View>(R.id.confirm_btn).performClick()
        assertTrue(toastIs(R.string.user_update_user_name_success))
        assertEquals("Alicia", page.findViewById<TextView>(R.id.user_name_tv).text.toString())
        assertEquals("Alicia", user.getUserName())
        assertEquals("Alicia", StandInServer.profile(1001)!!["nickName"])
    }

    @Test
    fun logoutAfterConfirmOpensLogin() {
        val main = logIn()
        menuItem(main, R.string.user_logout).performClick()
        AppHost.idle()
        confirmDialog()
        assertTrue(toastIs(R.string.user_logout_success))
        assertFalse(user.isLogin())
        // After logout the app starts a page whose pageType extra is LOGIN, and the Me page falls
        // back to its guest label and menu.
        assertEquals("LOGIN", shadowOf(AppHost.app).nextStartedActivity.getStringExtra("pageType"))
        assertEquals(text(R.string.user_go_login), main.findViewById<TextView>(R.id.mine_name_tv).text.toString())
        assertFalse(text(R.string.user_logout) in AppHost.texts(menu(main)))  // the guest menu is back
    }

    @Test
    fun unregisterAfterConfirmDeletesAccount() {
        val main = logIn()
        menuItem(main, R.string.user_cancellation).performClick()
        AppHost.idle()
        confirmDialog()
        assertTrue(toastIs(R.string.user_unregister_success))
        // The server no longer knows the account, and the app has signed out.
        assertNull(StandInServer.userId("alice@example.com"))
        assertFalse(user.isLogin())
    }

    @Test
    fun shareQrShowsTheGrayConfigImage() {
        // Runs as a guest, since the share entry is on the guest menu.
        val main = meTab()
        menuItem(main, R.string.user_download_scan_code).performClick()
        AppHost.idle()
        val page = next<Activity>()
        val image = page.findViewById<ImageView>(R.id.two_dimension_iv)
        // The served image (the gray config's shareTwoDimensionalCode) replaces the shape placeholder.
        assertTrue(AppHost.waitFor(8000) { image.drawable is BitmapDrawable })
    }

    @Test
    fun expiredTokenClearsAccountAndOpensLogin() {
        val main = logIn()
        // Drops intents recorded so far, so the peek below only sees what the refused token opens.
        shadowOf(AppHost.app).clearNextStartedActivities()
        StandInServer.reset() // the server forgets every token
        main.findViewById<View>(R.id.mine_coin_view).performClick()
        next<Activity>() // the coin page asks for the ledger
        assertTrue(AppHost.waitFor { shadowOf(AppHost.app).peekNextStartedActivity()?.getStringExtra("pageType") == "LOGIN" })
        // A new UserStorage reads the stored account, which the refused token has cleared.
        assertNull(com.zallenex.android.user.storage.UserStorage().getAccount())
        assertFalse(user.isLogin())
    }

    @Test
    fun loginAfterARefusedTokenIsTheOneSent() {
        Earphone.forgetLastRun() // no main page: an earlier test's refused calls don't check the token
        AppHost.prepare()
        // Each call makes a new view model and returns its login status, so the two logins are
        // observed apart.
        fun login() = LoginViewModelChild().apply { requestLogin("alice@example.com", "alice123") }.loginStatue
        val first = login()
        assertTrue(AppHost.waitFor { first.value == Statue.SUCCESS } && user.getLoginToken() != null)
        user.clearAccountInfo() // as a refused token does: the stored account goes, the user in memory stays
        val again = login()
        assertTrue(AppHost.waitFor { again.value == Statue.SUCCESS })
        // The token the service now gives out must equal the one stored by the second login, not a
        // leftover from the first.
        val sent = user.getLoginToken()
        assertEquals(getUser(true)!!.token, sent) // the new login, as stored
    }

    @Test
    fun onlineTimeOfMainPageIsReportedWhileLoggedIn() {
        val page = loginPage(meTab())
        submitLogin(page, "alice@example.com", "alice123")
        assertTrue(AppHost.waitFor { page.isFinishing })
        // setup runs create, start and resume on the main page the login started.
        val main = Robolectric.buildActivity(MainPageActivity::class.java, shadowOf(AppHost.app).nextStartedActivity).setup()
        // The main page was opened 11 minutes ago (the session's start, as the app recorded it).
        globalLocalStorage.put("key#online_duration#start_time_app", System.currentTimeMillis() - 11 * 60_000L)
        // Ending the page's lifecycle sends the online time; the server's coin count for 1001 must
        // then reach 121.
        main.pause().stop().destroy()
        assertTrue(AppHost.waitFor { StandInServer.coins(1001) == 121 })
    }
}
