/*
 * Drives the community pages end to end under Robolectric: the feed and its sorts, likes,
 * publishing with a picture, post and comment details, the Me tab's post list and inbox, private
 * chat, picture preview, and the logged-out and muted cases. Each test resets StandInServer and
 * starts the app with Earphone.start, logging in first as user 1001 unless told not to. Pages the
 * app starts are taken from the shadow application and started with their intent copied through a
 * Parcel. Server-side results are checked in StandInServer's topics, comments and messages.
 */
package com.zallenex.android.discussion

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.theartofdev.edmodo.cropper.CropImageActivity
import com.zallenex.android.common.fragment.PhotoPreviewFragment
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.user.statue.Statue
import com.zallenex.android.common.storage.globalLocalStorage
import com.zallenex.android.database.api.databaseService
import com.zallenex.android.common.services.user.UserService
import com.zallenex.android.common.reddot.RedDotUtils
import com.zallenex.android.discussion.api.model.PrivateMessageModel
import com.zallenex.android.discussion.model.ChatMessageBo
import com.zallenex.android.discussion.view.activitys.DiscussionActivity
import com.zallenex.android.discussion.view.fragments.CommentFragment
import com.zallenex.android.discussion.view.fragments.DiscussionMainFragment
import com.zallenex.android.discussion.view.fragments.LikeListFragment
import com.zallenex.android.discussion.view.fragments.ReplyListFragment
import com.zallenex.android.user.view.activitys.UserActivity
import com.zallenex.android.user.utils.getUser
import com.zallenex.android.user.utils.saveUserToLocal
import com.zallenex.android.user.viewmodel.LoginViewModelChild
import iot.everlong.bluesky.AppHost
import iot.everlong.bluesky.view.activity.MainPageActivity
import iot.everlong.tws.Earphone
import java.io.File
import java.net.URI
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.concurrent.thread
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.device.StandInDevices
import standin.server.StandInServer

/** The discussion tab, posts, comments and private chat against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class DiscussionTest {

    @Before
    fun setUp() = StandInServer.reset()

    private fun text(id: Int) = AppHost.app.getString(id)

    /** Waits with the app's clock in step with real time (the pages' short delays run). */
    private fun until(done: () -> Boolean) = Earphone.until(done)

    /**
     * Holds every page opened by start or next, for tearDown.
     */
    private val opened = mutableListOf<FragmentActivity>()

    /** Pages of this test are taken down, so none of them takes the shared events of a later test (Robolectric destroys no activity),
     *  and the program is set back to a first start, with no account, before the next test's Application starts. */
    @After
    fun tearDown() {
        // commitNowAllowingStateLoss removes each fragment at once, even from an activity whose
        // state was already saved.
        opened.forEach { a -> a.supportFragmentManager.run { fragments.forEach { beginTransaction().remove(it).commitNowAllowingStateLoss() } } }
        while (shadowOf(AppHost.app).nextStartedActivity != null) continue
        Earphone.forgetLastRun()
        saveUserToLocal(null)
        getUser(true)
    }

    /** The program from its start with the earbuds connected, logged in as Alice unless [login] is false. */
    private fun start(login: Boolean = true, connected: Boolean = true): MainPageActivity {
        if (login) {  // before the main page, whose own requests would otherwise meet no login and open the login page
            val child = LoginViewModelChild()
            child.requestLogin("alice@example.com", "alice123")
            // check throws IllegalStateException with "not logged in" if the login does not
            // succeed within the wait.
            check(until { child.loginStatue.value == Statue.SUCCESS && ServiceManager.userService!!.isLogin() }) { "not logged in" }
        }
        return (Earphone.start(connected).requireActivity() as MainPageActivity).also { opened.add(it) }
    }

    /**
     * Clicks the bottom-bar item whose texts contain name, then idles so the tab's page is in
     * place.
     */
    private fun tab(main: Activity, name: String) = main.findViewById<ViewGroup>(iot.everlong.bluesky.R.id.bottom_bar).children
        .first { name in AppHost.texts(it) }.performClick().also { AppHost.idle() }

    /** The Community tab's list, once the page shows it settled: the sort row built (its first tab's select may send a load of
     *  its own, which takes the list out of the page) and the list back in the page with the items of the last load. */
    private fun feed(main: MainPageActivity): RecyclerView {
        tab(main, text(R.string.dis_main_page_title))
        val page = main.supportFragmentManager.fragments.filterIsInstance<DiscussionMainFragment>().single()
        val list = list(page)
        val sorts = page.requireView().findViewById<TabLayout>(R.id.sort_tab)
        // Waits for three sort tabs and for the list to be attached again with items in it. On
        // timeout, the message carries what AppHost.screen reports for the page.
        check(until { sorts.tabCount == 3 && list.isAttachedToWindow && list.adapter!!.itemCount > 0 }) { "no feed: " + AppHost.screen("no-feed", main) }
        return list
    }

    /** A page's list as its view binding holds it (the page's dynamic layout takes it out while loading or empty). */
    private fun list(page: Fragment): RecyclerView {
        // Walks the page's class and its superclasses for a field named _contentBinding or
        // _binding and takes the first non-null value.
        val binding = generateSequence<Class<*>>(page.javaClass) { it.superclass }.flatMap { it.declaredFields.asSequence() }
            .filter { it.name == "_contentBinding" || it.name == "_binding" }.map { it.isAccessible = true; it.get(page) }.first { it != null }
        // single throws unless the binding has exactly one public RecyclerView field.
        return binding.javaClass.fields.map { it.get(binding) }.filterIsInstance<RecyclerView>().single()
    }

    private fun fragment(activity: FragmentActivity) = activity.supportFragmentManager.fragments.single()

    /** Me > [entry]: the page it opens. */
    private fun mine(main: MainPageActivity, entry: Int): DiscussionActivity {
        // The Me tab is found by the name userService gives it, not by a string resource.
        tab(main, ServiceManager.userService!!.getMainPageTab().name!!)
        val funcs = main.findViewById<RecyclerView>(R.id.func_container_rv)
        check(until { rows(funcs).any { text(entry) in AppHost.texts(it) } }) { "no entry" }
        row(funcs, text(entry)).performClick()
        return next()
    }

    /** A list laid out whole, so every row is a child. */
    private fun rows(list: RecyclerView): List<View> = list.run {
        // Lays the list out at exactly 1080 by 20000 px, tall enough here that the RecyclerView
        // binds a child for every row.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
        children.toList()
    }

    private fun row(list: RecyclerView, text: String) = rows(list).first { text in AppHost.texts(it) }

    /**
     * Every row must have a discussion_content_tv, or the read throws.
     */
    private fun contents(list: RecyclerView) = rows(list).map { it.findViewById<TextView>(R.id.discussion_content_tv).text.toString() }

    /** The page started last, its intent passed through a parcel as the system passes it (the page gets copies of what it is given). */
    private fun next(): DiscussionActivity {
        val parcel = Parcel.obtain()
        // The intent is written, rewound and read back, so its extras reach the page as copies, as
        // they would from the system.
        shadowOf(AppHost.app).nextStartedActivity.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        // The extras class loader lets the page read back its own Parcelable extras.
        return AppHost.start<DiscussionActivity>(Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(javaClass.classLoader) })
            .also { opened.add(it) }
    }

    private fun click(root: View, label: String) = AppHost.click(root, label).also { AppHost.idle() }

    /**
     * Clicks confirm_btn in the latest dialog; a dialog without one throws.
     */
    private fun confirm() = ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.confirm_btn).performClick().also { AppHost.idle() }

    /** The list of the pager page [T] of a post detail. */
    private inline fun <reified T : Fragment> page(detail: FragmentActivity): RecyclerView {
        // Waits until the detail's pager has built a T with its view, then reads T's list.
        check(until { fragment(detail).childFragmentManager.fragments.any { it is T && it.view != null } })
        return list(fragment(detail).childFragmentManager.fragments.filterIsInstance<T>().single())
    }

    private fun send(activity: Activity, input: Int, button: Int, content: String) {
        activity.findViewById<EditText>(input).setText(content)
        activity.findViewById<View>(button).performClick()
        AppHost.idle()
    }

    /**
     * The first topic with that content, or null once it is deleted.
     */
    private fun topic(content: String) = StandInServer.topics().firstOrNull { it["content"] == content }

    private fun comment(content: String) = StandInServer.comments().firstOrNull { it["content"] == content }

    @Test
    fun feedSortsByTimeCommentsAndLikesAndTogglesLike() {
        val list = feed(start())
        val sorts = (list.rootView.findViewById<TabLayout>(R.id.sort_tab))
        // The three posts in default order. Sort tab 1 then puts "Battery lasts all day." first,
        // and tab 2 puts "Looking for suggestions." first.
        assertEquals(listOf("Photos of the case.", "Looking for suggestions.", "Battery lasts all day."), contents(list))
        sorts.getTabAt(1)!!.select()
        assertTrue(until { contents(list).first() == "Battery lasts all day." })
        sorts.getTabAt(2)!!.select()
        assertTrue(until { contents(list).first() == "Looking for suggestions." })
        val likes = { row(list, "Battery lasts all day.").findViewById<TextView>(R.id.like_num_tv) }
        likes().performClick()
        assertTrue(until { likes().text == "1" && likes().isSelected })
        // The like reaches the server: its praiseCount follows the label, 1 then 0.
        assertEquals(1, topic("Battery lasts all day.")!!["praiseCount"])
        likes().performClick()
        assertTrue(until { likes().text == "0" && !likes().isSelected })
        assertEquals(0, topic("Battery lasts all day.")!!["praiseCount"])
    }

    @Test
    fun feedWaitsForEarbudsConnectedToday() {
        // With no stored connected state and earbuds that fail to connect, the feed shows the
        // connect hint and no post button.
        globalLocalStorage.clear("globalConnectedDeviceState", false)
        StandInDevices.earbuds().failConnect = true
        val main = start(connected = false)
        tab(main, text(R.string.dis_main_page_title))
        assertTrue(until { text(R.string.dis_no_connected_device_hint) in AppHost.screen("no-earbuds", main) })
        assertFalse(text(R.string.dis_post) in AppHost.texts(main.window.decorView))
    }

    @Test
    fun publishPostWithPicture() {
        // The picker path needs storage permission.
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val main = start()
        val list = feed(main)
        click(main.window.decorView, text(R.string.dis_post))
        val publish = next()
        publish.findViewById<View>(R.id.add_image_btn_1).performClick()
        AppHost.idle()
        // ACTION_PICK goes out for a result. The picked file comes back as a file URI, and the
        // crop page that follows is built and its result handed back.
        val pick = shadowOf(publish).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val picture = File(AppHost.app.cacheDir, "picked.png").apply { writeBytes(File("stubs/data/ota/img/icon.png").readBytes()) }
        shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        val crop = shadowOf(publish).nextStartedActivityForResult
        val cropper = Robolectric.buildActivity(CropImageActivity::class.java, crop.intent).setup().get()
        shadowOf(publish).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        assertTrue(until { publish.findViewById<ViewGroup>(R.id.image_container).childCount == 1 })
        publish.findViewById<EditText>(R.id.post_title_edt).setText("New case")
        send(publish, R.id.post_content_edt, R.id.post_btn, "Look at this.")
        assertTrue(until { publish.isFinishing })
        val posted = topic("Look at this.")!!
        // Stored with the title, type 1 and user 1001, the logged-in account.
        assertEquals(listOf("New case", 1, 1001), listOf(posted["title"], posted["type"], posted["userId"]))
        val url = (posted["urls"] as String).split(",").single()
        // The uploaded bytes equal the picked file, and the URL path holds /android/ followed by
        // today's yyyyMMdd.
        assertArrayEquals(picture.readBytes(), StandInServer.uploaded(URI(url).path))
        assertTrue(url, "/android/" + SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date()) in url)  // year, month, day
        // The new post heads the feed.
        assertTrue(until { contents(list).first() == "Look at this." })
    }

    @Test
    fun topicDetailTakesLikesAndDeletesOwnComment() {
        // The comment is stored under user 1001 and the detail's comment count reads 1. Its like
        // reaches the server, and the long-press delete removes it from both list and server.
        val list = feed(start())
        row(list, "Looking for suggestions.").performClick()
        val detail = next()
        assertTrue(until { "Bob" in AppHost.texts(page<LikeListFragment>(detail)) })
        val comments = page<CommentFragment>(detail)
        send(detail, R.id.reply_input_edt, R.id.send_btn, "Try Deep Bass")
        assertTrue(until { contents(comments) == listOf("Try Deep Bass") })
        assertEquals(1001, comment("Try Deep Bass")!!["userId"])
        assertTrue(text(R.string.dis_comment_num).replace("%s", "1") in AppHost.texts(detail.window.decorView))
        val likes = { row(comments, "Try Deep Bass").findViewById<TextView>(R.id.like_num_tv) }
        likes().performClick()
        assertTrue(until { likes().text == "1" })
        assertEquals(1, comment("Try Deep Bass")!!["praiseCount"])
        Earphone.pass(500)  // a moment before the user's long press
        row(comments, "Try Deep Bass").performLongClick()
        confirm()
        assertTrue(until { comments.adapter!!.itemCount == 0 })
        assertEquals(null, comment("Try Deep Bass"))
    }

    @Test
    fun commentDetailListsRepliesAndTakesAndDeletesAReply() {
        // The post "Battery lasts all day." has one comment, and that comment's detail lists one
        // reply.
        val list = feed(start())
        row(list, "Battery lasts all day.").performClick()
        val topicDetail = next()
        val comments = page<CommentFragment>(topicDetail)
        assertTrue(until { comments.adapter!!.itemCount == 1 })
        row(comments, "Same here!").performClick()
        val detail = next()
        val replies = page<ReplyListFragment>(detail)
        assertTrue(until { replies.adapter!!.itemCount == 1 })
        assertTrue(AppHost.texts(rows(replies).single()).containsAll(listOf("Glad to hear.", "Alice")))
        send(detail, R.id.reply_input_edt, R.id.send_btn, "Battery is fine")
        // The new reply comes first. It is stored with the parent comment's id, and the parent's
        // reply count in the post detail becomes 2.
        assertTrue(until { contents(replies) == listOf("Battery is fine", "Glad to hear.") })
        val reply = comment("Battery is fine")!!
        assertEquals(listOf(1001, comment("Same here!")!!["id"]), listOf(reply["userId"], reply["commentId"]))
        assertTrue(AppHost.texts(row(comments, "Same here!")).toString(), until { text(R.string.dis_reply_count).replace("%s", "2") in AppHost.texts(row(comments, "Same here!")) })
        Earphone.pass(500)
        row(replies, "Battery is fine").performLongClick()
        confirm()
        assertTrue(until { contents(replies) == listOf("Glad to hear.") })
        assertEquals(null, comment("Battery is fine"))
    }

    @Test
    fun myPostsAreDeletedTogether() {
        // Two of the three posts belong to user 1001. Selecting all and deleting leaves only the
        // one post by another user on the server.
        val mine = mine(start(), R.string.user_mine_post)
        val list = list(fragment(mine))
        assertTrue(until { list.adapter!!.itemCount == 2 })
        assertEquals(listOf("Photos of the case.", "Battery lasts all day."), contents(list))
        mine.findViewById<View>(R.id.manager_btn).performClick()
        mine.findViewById<View>(R.id.all_selected_cbx).performClick()
        mine.findViewById<View>(R.id.delete_btn).performClick()
        AppHost.idle()
        confirm()
        assertTrue(until { list.adapter!!.itemCount == 0 })
        assertEquals(listOf("Looking for suggestions."), StandInServer.topics().map { it["content"] })
    }

    @Test
    fun myPostsCountACommentAddedThenDeletedInTheDetail() {
        // The list's comment count follows the detail: 1, then 2 after a comment is added, then 1
        // after it is deleted.
        val mine = mine(start(), R.string.user_mine_post)
        val list = list(fragment(mine))
        assertTrue(until { list.adapter!!.itemCount == 2 })
        val count = { row(list, "Battery lasts all day.").findViewById<TextView>(R.id.comment_num_tv).text.toString() }
        assertEquals("1", count())
        row(list, "Battery lasts all day.").performClick()
        val detail = next()
        val comments = page<CommentFragment>(detail)
        send(detail, R.id.reply_input_edt, R.id.send_btn, "Still true")
        assertTrue(until { count() == "2" })
        Earphone.pass(500)
        row(comments, "Still true").performLongClick()
        confirm()
        assertTrue(until { comment("Still true") == null && count() == "1" })
    }

    @Test
    fun aFailedDeleteLeavesNoPostPendingForTheNext() {
        val mine = mine(start(), R.string.user_mine_post)
        val list = list(fragment(mine))
        assertTrue(until { list.adapter!!.itemCount == 2 })
        mine.findViewById<View>(R.id.manager_btn).performClick()
        mine.findViewById<View>(R.id.all_selected_cbx).performClick()
        // With the server down, the batch delete fails and both posts stay.
        StandInServer.setDown(true)
        mine.findViewById<View>(R.id.delete_btn).performClick()
        AppHost.idle()
        confirm()
        Earphone.pass(1000)
        StandInServer.setDown(false)
        assertEquals(2, list.adapter!!.itemCount)
        mine.findViewById<View>(R.id.all_selected_cbx).performClick()  // nothing selected
        rows(list).first().performClick()  // only the first post
        mine.findViewById<View>(R.id.delete_btn).performClick()
        AppHost.idle()
        confirm()
        assertTrue(until { list.adapter!!.itemCount < 2 })
        // Only the first post, "Photos of the case.", is deleted, so the failed attempt left no
        // other post marked for this delete.
        assertEquals(listOf("Battery lasts all day."), contents(list))
    }

    @Test
    fun inboxShowsUnreadThreadOpensAndDeletesIt() {
        thread {  // an unread thread an earlier account left on this device
            // User 1003's row, with partner 1009 and count 3; neither the inbox nor the red dot of
            // user 1001 may count it.
            databaseService!!.database!!.privateMessageDao().insertMsg(PrivateMessageModel().apply { userId = 1003; friendUserId = 1009; count = 3 })
        }.join()
        val inbox = mine(start(), R.string.user_my_private_msg)
        val list = list(fragment(inbox))
        // Only the row from the server's unread list, for partner 1002. The 1003 row stays out
        // because rows are selected by user_id.
        assertTrue(until { list.adapter!!.itemCount == 1 })
        val thread = { rows(list).single() }
        assertTrue(AppHost.texts(thread()).containsAll(listOf("Bob", "Thanks, trying it now.")))
        assertTrue(thread().findViewById<View>(R.id.msg_red_dot_v).isShown)
        val dao = databaseService!!.database!!.privateMessageDao()
        // User 1001's rows as partner-count pairs, read on a worker thread.
        fun stored(): List<Pair<Int, Int>> {
            var out = listOf<Pair<Int, Int>>()
            thread { out = dao.getAllList(1001).map { it.friendUserId to it.count } }.join()
            return out
        }
        // The server's unread messages for partner 1002, summed into one stored count of 2.
        assertEquals(listOf(1002 to 2), stored())
        Earphone.pass(500)  // a moment before the user's tap, in which the page's own reload answers
        ServiceManager.discussionService!!.requestPrivateMsgData()  // a reload of the list is out as the thread is tapped
        thread().performClick()
        val chat = shadowOf(AppHost.app).nextStartedActivity
        // The chat is asked for with the partner's id in the otherParams bundle.
        assertEquals(1002, chat.getBundleExtra("otherParams")!!.getInt("friendUserId"))
        Earphone.pass(500)  // the reload answers, still counting the thread's messages unread
        // Opening the thread raised MyPrivateViewModel's openedCount after the reload went out, so
        // that reload's answer is dropped. The row stays at 0 and the red dot hides.
        assertTrue(until { !thread().findViewById<View>(R.id.msg_red_dot_v).isShown && stored() == listOf(1002 to 0) })
        assertEquals(0, RedDotUtils.getRedDotLiveData(UserService.TAB_TYPE).value)  // none of Alice's left unread
        thread().performLongClick()
        confirm()
        // The confirmed long-press delete removes the row from both the list and Room.
        assertTrue(until { list.adapter!!.itemCount == 0 && stored().isEmpty() })
    }

    @Test
    fun privateChatShowsThreadAndSends() {
        val list = feed(start())
        row(list, "Looking for suggestions.").performClick()
        next().findViewById<View>(R.id.add_private_msg_btn).performClick()
        val chat = next()
        val messages = list(fragment(chat))
        assertTrue(until { messages.adapter!!.itemCount == 3 })
        // Pairs each row's only text with whether its view type is CHAT_RIGHT_TYPE; a row with
        // more than one text makes single throw.
        fun shown() = rows(messages).map { AppHost.texts(it).single() to (messages.getChildViewHolder(it).itemViewType == ChatMessageBo.CHAT_RIGHT_TYPE) }
        // The partner's messages are on the left and user 1001's on the right, in order.
        assertEquals(listOf("Hi Alice, which EQ do you use?" to false, "Deep Bass, mostly." to true, "Thanks, trying it now." to false), shown())
        send(chat, R.id.input_msg_edt, R.id.send_btn, "Enjoy!")
        assertTrue(until { shown().last() == ("Enjoy!" to true) })
        // The input is cleared after sending, and the server stores the message as sent from 1001
        // to 1002.
        assertEquals("", chat.findViewById<EditText>(R.id.input_msg_edt).text.toString())
        val sent = StandInServer.messages().last()
        assertEquals(listOf(1001, 1002, "Enjoy!"), listOf(sent["fromId"], sent["toId"], sent["content"]))
    }

    @Test
    fun tappedPictureOpensInPreview() {
        val list = feed(start())
        // Child 1 of the image container is tapped, so the preview opens at page 1 of the post's
        // two pictures.
        row(list, "Photos of the case.").findViewById<ViewGroup>(R.id.image_container).getChildAt(1).performClick()
        val preview = next()
        assertTrue(preview.supportFragmentManager.fragments.single() is PhotoPreviewFragment)
        val pager = preview.findViewById<ViewPager2>(R.id.phone_view_vp)
        assertTrue(until { pager.currentItem == 1 })
        assertEquals(2, pager.adapter!!.itemCount)
    }

    @Test
    fun withoutLoginPostingLikingAndCommentingOpenLogin() {
        val main = start(login = false)
        val list = feed(main)
        Earphone.pass(1000)  // the start's own requests settle (those needing a login open it too)
        val started = mutableListOf<String?>()
        // Takes every queued started-activity intent, keeps its class name, and reports whether
        // the login page was among them.
        fun login() = started.apply { addAll(generateSequence { shadowOf(AppHost.app).nextStartedActivity }.map { it.component?.className }) }
            .contains(UserActivity::class.java.name)
        // Queued starts are drained and forgotten first, so only what action starts is counted.
        fun step(action: () -> Unit) = login().also { started.clear() }.let { action() }
        step { click(main.window.decorView, text(R.string.dis_post)) }
        assertTrue(login())
        step { row(list, "Battery lasts all day.").findViewById<View>(R.id.like_num_tv).performClick() }
        assertTrue(until { login() })
        row(list, "Battery lasts all day.").performClick()
        val detail = next()
        step { send(detail, R.id.reply_input_edt, R.id.send_btn, "Me too") }
        assertTrue(login())
        // Neither the like nor the comment reached the server, so the counts stay at 0 and 1.
        assertEquals(listOf(0, 1), listOf("praiseCount", "commentCount").map { (topic("Battery lasts all day.")!![it] as Number).toInt() })
    }

    @Test
    fun mutedUserCannotPostOrComment() {
        // User 1001 is muted on the server.
        StandInServer.setMuted(1001, true)
        val main = start()
        val list = feed(main)
        click(main.window.decorView, text(R.string.dis_post))
        val publish = next()
        publish.findViewById<EditText>(R.id.post_title_edt).setText("Muted")
        send(publish, R.id.post_content_edt, R.id.post_btn, "Can I post?")
        // The post is refused with a toast starting with the silence hint and the page stays open.
        // The comment below is refused with the server's own message.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(text(R.string.dis_silence_hint)))
        assertFalse(publish.isFinishing)
        row(list, "Battery lasts all day.").performClick()
        send(next(), R.id.reply_input_edt, R.id.send_btn, "Can I comment?")
        assertTrue(until { ShadowToast.getTextOfLatestToast().startsWith("you are muted") })
        assertEquals(listOf(null, null), listOf(topic("Can I post?"), comment("Can I comment?")))
    }

    @Test
    fun emptyContentIsRefused() {
        val main = start()
        val list = feed(main)
        click(main.window.decorView, text(R.string.dis_post))
        val publish = next()
        publish.findViewById<EditText>(R.id.post_title_edt).setText("Title only")
        // Blank content: a post and a comment made of spaces are each refused with their hint
        // toast.
        send(publish, R.id.post_content_edt, R.id.post_btn, "   ")
        assertEquals(text(R.string.dis_add_content_hint), ShadowToast.getTextOfLatestToast())
        row(list, "Battery lasts all day.").performClick()
        send(next(), R.id.reply_input_edt, R.id.send_btn, "   ")
        assertEquals(text(R.string.dis_reply_empty_hint), ShadowToast.getTextOfLatestToast())
        AppHost.idle(500)
        // After half a second, the server still holds only its three topics and two comments.
        assertEquals(3, StandInServer.topics().size)
        assertEquals(2, StandInServer.comments().size)
    }
}
