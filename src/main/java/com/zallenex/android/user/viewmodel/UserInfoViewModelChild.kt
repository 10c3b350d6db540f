/*
 * Holds observable state for the signed-in user's avatar, display name, coin count, point level
 * and full account info, all filled by requestUserInfo. That method picks one of three paths. It
 * clears everything when asked to or when the user is not logged in. It can reuse the cached user
 * info. Otherwise it fetches account info from the API in viewModelScope. Every filled result goes
 * through dispatchResponse, which sets the LiveData values. It then writes avatar and level fields
 * into the stored private-message record for that user id and updates the cached user.
 */
package com.zallenex.android.user.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zallenex.android.common.network.ApiServiceManager
import com.zallenex.android.common.viewmodel.ViewModelChild
import com.zallenex.android.database.api.asyncDatabaseOp
import com.zallenex.android.ulog.ULog
import com.zallenex.android.user.api.ApiService
import com.zallenex.android.user.api.bo.UserInfoBo
import com.zallenex.android.user.api.widget.DecorAvatarView
import com.zallenex.android.user.utils.checkLogin
import com.zallenex.android.user.utils.getUser
import com.zallenex.android.user.utils.updateUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class UserInfoViewModelChild : ViewModelChild() {

    companion object {
        private const val TAG = "UserInfoViewModelChild"
    }

    /**
     * 用户头像
     */
    val userAvatar by lazy { MutableLiveData<DecorAvatarView.AvatarModel>() }

    /**
     * 用户名字
     */
    val userName by lazy { MutableLiveData<String?>() }

    /**
     * 钱包
     */
    val coinCount by lazy { MutableLiveData<Int>() }

    /**
     * 积分等级
     */
    val userGrade by lazy { MutableLiveData<UserInfoBo.PointLevel>() }

    /**
     * 用户信息
     */
    val userInfo by lazy { MutableLiveData<UserInfoBo>() }

    /**
     * 刷新用户信息
     */
    fun requestUserInfo(cleanUser: Boolean = false, isReuse: Boolean = false) {
        // A forced clean or failed checkLogin(true) resets all five LiveData, including userInfo,
        // and sends no request.
        if (cleanUser || !checkLogin(true)) {
            userAvatar.value = DecorAvatarView.buildAvatarModel(null, null, null)
            userName.value = null
            coinCount.value = 0
            userGrade.value = null
            userInfo.value = null
            return
        }
        // Cached info is dispatched only when isReuse is true; with no cached info the call falls
        // through to a network fetch even if isReuse is set.
        getUser()?.userInfo?.let {
            if (isReuse) {
                dispatchResponse(it)
                return
            }
        }
        // flowOn(Dispatchers.IO) moves only the upstream request off the main thread; catch and
        // collect run in viewModelScope, which uses the main dispatcher, so assigning
        // LiveData.value there is allowed.
        viewModelScope.launch {
            ApiServiceManager.getApiService(ApiService::class.java).getAccountInfo()
                .flowOn(Dispatchers.IO)
                .catch {
                    // A failed request is logged and handled like an empty response, resetting the
                    // displayed fields.
                    ULog.e(TAG, it.cause)
                    dispatchResponse(null)
                }
                .collect {
                    dispatchResponse(it.data)
                }
        }
    }

    private fun dispatchResponse(accountInfo: UserInfoBo?) {
        // Unlike the logged-out reset, this path leaves userInfo unchanged, so its observers keep
        // the last full info.
        if (accountInfo == null){
            userAvatar.value = DecorAvatarView.buildAvatarModel(null, null, null)
            userName.value = null
            coinCount.value = 0
            userGrade.value = null
            return
        }
        userAvatar.value = DecorAvatarView.buildAvatarModel(accountInfo)
        // An empty or null nickName falls back to the first third-party account's nickname, which
        // may itself be null.
        userName.value = if (accountInfo.nickName.isNullOrEmpty()) {
            accountInfo.thirdParts?.firstOrNull()?.nickName
        } else {
            accountInfo.nickName
        }
        coinCount.value = accountInfo.coin
        userGrade.value = accountInfo.pointLevel
        userInfo.value = accountInfo
        // Updates the stored record for this user id with the current avatar, frame, vPath and
        // level name; when queryUser returns null nothing is written.
        asyncDatabaseOp {
            //同时更新本地数据库
            ULog.d(TAG, "this check")
            val dao = it.privateMessageDao()
            dao.queryUser(accountInfo.id)?.apply {
                ULog.d(TAG, "this=$this")
                fromAvatar = userAvatar.value?.avatar
                fromAvatarFrame = accountInfo.avatarFrame
                fromVPath = accountInfo.vPath
                fromLevelName = accountInfo.pointLevel?.name
                ULog.d(TAG, "this update=$this")
                dao.insertMsg(this)
            }
        }
        // Saving into the cached user lets a later requestUserInfo(isReuse = true) skip the
        // network.
        updateUser { this.userInfo = accountInfo }
    }


}
