/*
 * Implements UserService by reading the locally stored user through getUser and exposing its
 * fields, falling back to null, -1 or false when no user is stored. Each getter reads the store at
 * call time, so results follow the latest save or clear without any caching here. Page requests
 * become fresh fragment instances in onCreateFragment, and opening a full page is handed to
 * UserActivity together with the page type and its arguments.
 */
package com.zallenex.android.user.service

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.zallenex.android.common.fragment.web.WebFragment
import com.zallenex.android.common.services.FragmentProvider
import com.zallenex.android.common.services.MainPageTabProvider
import com.zallenex.android.common.services.user.UserService
import com.zallenex.android.common.utils.getString
import com.zallenex.android.common.utils.timeUntilEnd
import com.zallenex.android.ulog.ULog
import com.zallenex.android.user.R
import com.zallenex.android.user.utils.checkLogin
import com.zallenex.android.user.utils.dailyUpdateUserInfo
import com.zallenex.android.user.utils.getAgreementSpan
import com.zallenex.android.user.utils.getAgreementTextMap
import com.zallenex.android.user.utils.getUser
import com.zallenex.android.user.utils.saveThirdLoginToken
import com.zallenex.android.user.utils.saveUserToLocal
import com.zallenex.android.user.view.activitys.UserActivity
import com.zallenex.android.user.view.fragments.AccountInfoFragment
import com.zallenex.android.user.view.fragments.AvatarSkinFragment
import com.zallenex.android.user.view.fragments.ChargeMoneyFragment
import com.zallenex.android.user.view.fragments.ChargeRecordFragment
import com.zallenex.android.user.view.fragments.CoinFragment
import com.zallenex.android.user.view.fragments.FindPasswordFragment
import com.zallenex.android.user.view.fragments.GiftFriendsFragment
import com.zallenex.android.user.view.fragments.GradeFragment
import com.zallenex.android.user.view.fragments.IntegralSortFragment
import com.zallenex.android.user.view.fragments.LoginFragment
import com.zallenex.android.user.view.fragments.MineFragment
import com.zallenex.android.user.view.fragments.MyIntegralFragment
import com.zallenex.android.user.view.fragments.RegisterAccountFragment
import com.zallenex.android.user.view.fragments.SignInFragment
import com.zallenex.android.user.view.fragments.TwoDimensionalCodeFragment

/**
 * ARouter registers this implementation under the path, so callers obtain it through the router
 * rather than by constructing it.
 */
@Route(path = "/user/service")
class UserServiceImpl : UserService {

    companion object {

        private const val TAG = "UserServiceImpl"

    }

    /**
     * Stores null for both the third-party login token and the saved user record, clearing each of
     * them.
     */
    override fun clearAccountInfo() {
        ULog.d(TAG, "clearAccountInfo")
        saveThirdLoginToken(null)
        saveUserToLocal(null)
    }


    /**
     * Adapts the span's nullable key and value to non-null strings, turning null into an empty
     * string, and hands the callback's Boolean result back to the span.
     */
    override fun getAllAgreementText(clickCallback: (String, String) -> Boolean): CharSequence {
        // the first parameter keeps its default, the callback is passed as the last one
        return getAgreementSpan { key, value -> clickCallback(key.orEmpty(), value.orEmpty()) }
    }

    override fun getAllAgreementTextMap(): Map<String, String> = getAgreementTextMap()

    override fun getLoginToken(): String? {
        return getUser()?.token
    }

    /**
     * Supplies two icon resources, the localized label, the fragment for the MINE page and a fixed
     * tag string to the tab config.
     */
    override fun getMainPageTab(): MainPageTabProvider.MainPageTab {
        return MainPageTabProvider.MainPageTabConfig(
                R.mipmap.user_ic_me_sel,
                R.mipmap.user_ic_me_no,
                getString(R.string.user_mine),
                getTargetFragment(UserService.PageType.MINE),
                "tab#user"
        )
    }

    override fun getSilenceEndTime(): String? {
        return getUser()?.userInfo?.muteTime
    }

    override fun getSilenceRemainTime(): String? {
        // A missing end time short-circuits to null, so timeUntilEnd is only ever called with a
        // non-null value.
        return getSilenceEndTime()?.let { timeUntilEnd(it) }
    }

    override fun getUserAccount(): String? {
        val userInfo = getUser()?.userInfo
        // Prefers the mobile number; a null or empty mobile falls back to the email, so a user
        // with mobile "" gets the email, which may itself be null.
        return if (userInfo?.mobile.isNullOrEmpty()) userInfo?.email else userInfo?.mobile
    }

    override fun getUserAvatarSkin(): String? {
        return getUser()?.userInfo?.avatarFrame
    }

    override fun getUserFragment(pageType: UserService.PageType): Fragment? {
        return getTargetFragment(pageType)
    }

    override fun getUserHeadIcon(): String? {
        val avatar = getUser()?.userInfo?.avatar
        // Uses the stored avatar unless it is null or empty, then falls back to the first
        // third-party account's avatar; with no third-party entries the result is null.
        return if (avatar.isNullOrEmpty()) getUser()?.userInfo?.thirdParts?.firstOrNull()?.avatar else avatar
    }

    /**
     * Yields -1 when no user or no id is stored, so callers test for that value instead of null.
     */
    override val userId: Int get() {
        return getUser()?.userInfo?.id ?: -1
    }

    override fun getUserName(): String? {
        return getUser()?.userInfo?.nickName
    }

    override fun getUserLevelName(): String? {
        return getUser()?.userInfo?.pointLevel?.name
    }

    override fun getUserVPath(): String? {
        return getUser()?.userInfo?.vPath
    }

    override fun isLogin(): Boolean = checkLogin()

    override val isSilenced: Boolean get() {
        // Only a mute status of exactly 1 counts as silenced; a missing user or status yields
        // false.
        return getUser()?.userInfo?.muteStatus == 1
    }

    override fun login(callback: (Boolean) -> Unit) {
        if (isLogin()) {
            callback.invoke(true)
        }
    }

    override fun logout(callback: (Boolean) -> Unit) {
    }

    /**
     * Matches the incoming FragmentProvider page type against UserService page constants and
     * creates a new fragment on every call; any other value returns null.
     */
    override fun onCreateFragment(pageType: FragmentProvider.PageType): Fragment? {
        return when (pageType) {
            UserService.PageType.LOGIN -> LoginFragment()
            UserService.PageType.FIND_PASSWORD -> FindPasswordFragment()
            UserService.PageType.REGISTER -> RegisterAccountFragment()
            UserService.PageType.MINE -> MineFragment()
            UserService.PageType.SIGN_IN -> SignInFragment()
            UserService.PageType.COIN -> CoinFragment()
            UserService.PageType.CHARGE_MONEY -> ChargeMoneyFragment()
            UserService.PageType.RECHARGE_RECORD -> ChargeRecordFragment()
            UserService.PageType.GRADE -> GradeFragment()
            UserService.PageType.MY_INTEGRAL -> MyIntegralFragment()
            UserService.PageType.ACCOUNT_INFO -> AccountInfoFragment()
            UserService.PageType.INTEGRAL_SORT -> IntegralSortFragment()
            UserService.PageType.TWO_CODE -> TwoDimensionalCodeFragment()
            UserService.PageType.WEB -> WebFragment()
            UserService.PageType.GIFT_FRIENDS -> GiftFriendsFragment()
            UserService.PageType.AVATAR_SKIN -> AvatarSkinFragment()
            else -> null
        }
    }

    override fun toUserActivity(pageType: UserService.PageType, args: Bundle?) {
        // The page type and its arguments are passed on to the activity.
        UserActivity.launch(pageType, args)
    }

    override fun updateUserInfo() {
        dailyUpdateUserInfo()
    }
}
