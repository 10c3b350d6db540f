/*
 * Declares the user module contract: login state and session callbacks, profile and silence
 * getters, agreement text, and navigation to sixteen user pages through fragments or an activity.
 * It also acts as a main-page tab identified by TAB_TYPE. jumpToWeb is its only default method; it
 * routes a web page through toUserActivity.
 */
package com.zallenex.android.common.services.user

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zallenex.android.common.services.FragmentProvider
import com.zallenex.android.common.services.MainPageTabProvider
import com.zallenex.android.common.services.ModuleService

interface UserService : ModuleService, FragmentProvider<UserService.PageType>, MainPageTabProvider {
    enum class PageType : FragmentProvider.PageType {
        FIND_PASSWORD, LOGIN, MINE, REGISTER, SIGN_IN, COIN, GIFT_FRIENDS, AVATAR_SKIN, CHARGE_MONEY,
        RECHARGE_RECORD, GRADE, MY_INTEGRAL, ACCOUNT_INFO, INTEGRAL_SORT, TWO_CODE, WEB
    }

    companion object {
        const val TAB_TYPE = "tab#user"
    }

    /**
     * The result comes back through a Boolean callback, not a return value.
     */
    fun login(callback: (Boolean) -> Unit)

    fun logout(callback: (Boolean) -> Unit)

    fun isLogin(): Boolean

    val isSilenced: Boolean

    val userId: Int

    fun getUserFragment(pageType: PageType): Fragment?

    fun toUserActivity(pageType: PageType, args: Bundle? = null)

    /**
     * Puts title and url into the Bundle under the keys "title" and "loadUrl" and opens
     * PageType.WEB. Null arguments are stored in the Bundle as nulls.
     */
    fun jumpToWeb(title: String?, url: String?) {
        toUserActivity(PageType.WEB, bundleOf("title" to title, "loadUrl" to url))
    }

    /**
     * clickCallback gets a title and url pair and returns a Boolean to the implementation.
     */
    fun getAllAgreementText(clickCallback: (title: String, url: String) -> Boolean): CharSequence

    fun getUserName(): String?

    fun getUserLevelName(): String?

    fun getUserVPath(): String?

    fun getUserHeadIcon(): String?

    fun getUserAvatarSkin(): String?

    fun getSilenceEndTime(): String?

    fun getSilenceRemainTime(): String?

    fun updateUserInfo()

    fun clearAccountInfo()

    fun getLoginToken(): String?

    fun getUserAccount(): String?

    fun getAllAgreementTextMap(): Map<String, String>
}
