/*
 * Builds the entry lists for the "mine" screen, one for logged-in users and one for logged-out
 * users. Each list is built once, on first access. Each entry pairs an icon and a label with a
 * jump function that takes the Context and MineViewModelChild. Most jumps open a page through a
 * ServiceManager service or UserActivity.launch. Cancellation and logout first ask for
 * confirmation in a dialog, then call the child view model.
 */
package com.zallenex.android.user.model

import android.content.Context
import com.zallenex.android.common.model.AbstractFuncModel
import com.zallenex.android.common.model.JumpWrapper
import com.zallenex.android.common.model.ViewType
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.services.discussion.DiscussionService
import com.zallenex.android.common.services.user.UserService
import com.zallenex.android.common.services.work.WorkService
import com.zallenex.android.common.utils.getString
import com.zallenex.android.common.widget.dialog.showConfirmDialog
import com.zallenex.android.user.R
import com.zallenex.android.user.view.activitys.UserActivity
import com.zallenex.android.user.viewmodel.MineViewModelChild
import java.util.ArrayList

/**
 * The jump lambda is wrapped in a JumpWrapper before it is passed to AbstractFuncModel with the
 * icon and name.
 */
class MineFuncModel(
    icon: Int, name: String,
    jump: (Context, child: MineViewModelChild) -> Unit
) : AbstractFuncModel<MineViewModelChild>(icon, name, JumpWrapper(jump)), ViewType

/**
 * The JvmName on the getter keeps it from clashing on the JVM with the explicit getLoginFuncList
 * function, which has the same signature.
 */
@get:JvmName("loginFuncList")
val loginFuncList by lazy {
    arrayListOf(
        MineFuncModel(
            R.mipmap.user_ic_eq_list, getString(R.string.user_eq_list), ::jumpToEqList
        ),
        MineFuncModel(
            R.mipmap.user_ic_more, getString(R.string.user_more), ::jumpToMore
        ),
        MineFuncModel(
            R.mipmap.user_ic_feedback, getString(R.string.user_feedback), ::jumpToFeedback
        ),
        MineFuncModel(
            R.mipmap.user_ic_unregister, getString(R.string.user_cancellation), ::jumpToCancellation
        ),
        MineFuncModel(
            R.mipmap.user_ic_logout, getString(R.string.user_logout), ::jumpToLogout
        ),
        MineFuncModel(
            R.mipmap.user_ic_two_code, getString(R.string.user_download_scan_code), ::jumpToCodeDownload
        )
    ).apply {
        // Order after the six base entries: the optional post entry, then private messages, then
        // avatar skin. This gives 8 or 9 entries in all.
        addComment()
        add(
            MineFuncModel(
                R.mipmap.user_ic_private_message, getString(R.string.user_my_private_msg), ::jumpToMyPrivateMsg
            )
        )
        add(MineFuncModel(
                R.mipmap.user_ic_avatar_skin, getString(R.string.user_avatar_skin_title), ::jumpToAvatarSkinPage)
        )
    }
}

@get:JvmName("notLoginFuncList")
val notLoginFuncList by lazy {
    // Four entries only: the base list without cancellation, logout, the discussion entries and
    // avatar skin.
    arrayListOf(
        MineFuncModel(
            R.mipmap.user_ic_eq_list, getString(R.string.user_eq_list), ::jumpToEqList
        ),
        MineFuncModel(
            R.mipmap.user_ic_more, getString(R.string.user_more), ::jumpToMore
        ),
        MineFuncModel(
            R.mipmap.user_ic_feedback, getString(R.string.user_feedback), ::jumpToFeedback
        ),
        MineFuncModel(
            R.mipmap.user_ic_two_code, getString(R.string.user_download_scan_code), ::jumpToCodeDownload
        )
    )
}

/**
 * Returns the same cached list every time, so a caller that mutates it changes it for all later
 * callers.
 */
fun getLoginFuncList(): ArrayList<MineFuncModel> = loginFuncList

fun getNotLoginFuncList(): ArrayList<MineFuncModel> = notLoginFuncList

// The post entry is only added when the work service has comments enabled
private fun ArrayList<MineFuncModel>.addComment() {
    // A null workService makes this expression false, so the post entry is skipped as if comments
    // were off.
    if (ServiceManager.workService?.isOpenComment() != true) {
        return
    }
    add(
        MineFuncModel(
            R.mipmap.rs_ic_my_post, getString(R.string.user_mine_post), ::jumpToMyPost
        )
    )
}

/**
 * If workService is null, tapping the entry does nothing; the context and child are not used.
 */
private fun jumpToEqList(context: Context, viewModelChild: MineViewModelChild) {
    ServiceManager.workService?.apply {
        jumpTo(WorkService.ActivityType.EQ_ONLINE_LIST)
    }
}

private fun jumpToMore(context: Context, viewModelChild: MineViewModelChild) {
    ServiceManager.run {
        workService?.apply {
            jumpTo(WorkService.ActivityType.MORE)
        }
    }
}

private fun jumpToFeedback(context: Context, viewModelChild: MineViewModelChild) {
    ServiceManager.workService?.apply {
        jumpTo(WorkService.ActivityType.FEEDBACK)
    }
}

private fun jumpToCancellation(context: Context, viewModelChild: MineViewModelChild) {
    // The callback receives whether the user confirmed; unregister runs only on true.
    showConfirmDialog(context, getString(R.string.user_confirm_unregister)) {
        if (it) {
            viewModelChild.unregister()
        }
    }
}

private fun jumpToLogout(context: Context, viewModelChild: MineViewModelChild) {
    // Logout runs only when the dialog result is true; a cancelled dialog leaves the session
    // alone.
    showConfirmDialog(context, getString(R.string.user_confirm_logout)) {
        if (it) {
            viewModelChild.logout()
        }
    }

}

private fun jumpToCodeDownload(context: Context, viewModelChild: MineViewModelChild) {
    // Opens the scan-code page through UserActivity; neither argument is used.
    UserActivity.launch(UserService.PageType.TWO_CODE)
}

private fun jumpToMyPost(context: Context, viewModelChild: MineViewModelChild) {
    ServiceManager.discussionService?.apply { jumpTo(DiscussionService.PageType.MINE_POST_PAGE) }
}

private fun jumpToMyPrivateMsg(context: Context, viewModelChild: MineViewModelChild) {
    ServiceManager.discussionService?.apply { jumpTo(DiscussionService.PageType.MY_PRIVATE_MSG) }
}

private fun jumpToAiActivePage(context: Context, viewModelChild: MineViewModelChild) {
    ServiceManager.workService?.apply { jumpTo(WorkService.ActivityType.AI_ACTIVE) }
}

private fun jumpToAvatarSkinPage(context: Context, viewModelChild: MineViewModelChild) {
    UserActivity.launch(UserService.PageType.AVATAR_SKIN)
}
