/*
 * Drives an avatar-frame shop screen: it loads a grouped list of frames, checks level and coin
 * rules before a purchase, sends the buy-or-apply request, and then shows the chosen frame in the
 * cached user and the list adapter. Results reach the UI through three LiveData fields:
 * buyLiveData carries the AWAIT, START, SUCCESS, FAIL and FAILURE states, avatarInfoLiveData
 * carries the model rebuilt from the user, and avatarSkinLiveData carries the list.
 * refreshAvatarSkinBuyStatus marks a frame as owned, so it belongs after a SUCCESS from
 * payAvatarSkin.
 */
package com.zallenex.android.user.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zallenex.android.common.adpater.DataAdapter
import com.zallenex.android.common.network.ApiServiceManager
import com.zallenex.android.common.status.Statue
import com.zallenex.android.common.utils.idToString
import com.zallenex.android.common.viewmodel.AbstractViewModel
import com.zallenex.android.ulog.ULog
import com.zallenex.android.user.R
import com.zallenex.android.user.api.ApiService
import com.zallenex.android.user.api.bo.AvatarSkinBo
import com.zallenex.android.user.api.bo.AvatarSkinListBo
import com.zallenex.android.user.api.body.SetAvatarBroadBody
import com.zallenex.android.user.api.widget.DecorAvatarView
import com.zallenex.android.user.utils.getUser
import com.zallenex.android.user.utils.updateUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class AvatarSkinViewModel : AbstractViewModel() {

    /**
     * 记录头像挂饰里面的购买状态
     */
    val buyLiveData by lazy { MutableLiveData<Statue>() }

    /**
     * 记录当前自己用户化的头像挂饰内容
     */
    val avatarInfoLiveData by lazy { MutableLiveData<DecorAvatarView.AvatarModel>() }

    /**
     * 头像挂饰列表的数据
     */
    val avatarSkinLiveData by lazy { MutableLiveData<List<AvatarSkinListBo>>() }

    /**
     * 头像皮肤的点击事件
     */
    fun buyClick(data: AvatarSkinBo) {
        // An owned frame (pay true) skips the level and coin checks and only asks the user to
        // confirm switching to it.
        if (data.pay) {
            buyLiveData.value = Statue.AWAIT.toMessage(
                R.string.user_avatar_skin_change_confirm.idToString(),
                data
            )
            return
        }
        // A user with no cached level counts as level 0.
        val userLevel = getUser()?.userInfo?.pointLevel?.level ?: 0
        // Each tier admits only its own level band. A frame with userLeve 10 can be bought at
        // levels 6 to 10, so a level-12 user gets level_low for it even though the level is
        // higher. A userLeve other than 5, 10, 15 or 20 never passes.
        if (
            (data.userLeve == 5 && userLevel in 0..5) ||
            (data.userLeve == 10 && userLevel in 6..10) ||
            (data.userLeve == 15 && userLevel in 11..15) ||
            (data.userLeve == 20 && userLevel in 16..20)
        ) {
            val userCoin = getUser()?.userInfo?.coin ?: 0
            // Example: 300 coins against a 300-coin frame passes, because an equal amount counts
            // as enough.
            if (userCoin >= data.coin) {
                buyLiveData.value = Statue.AWAIT.toMessage(
                    R.string.user_avatar_skin_buy_confirm.idToString(),
                    data
                )
            } else {
                buyLiveData.value =
                    Statue.FAILURE.toMessage(R.string.user_avatar_skin_coin_low.idToString())
            }
        } else {
            buyLiveData.value =
                Statue.FAILURE.toMessage(R.string.user_avatar_skin_level_low.idToString())
        }
    }

    /**
     * 设置自己的头像
     */
    private fun setUserAvatarInfo(
        avatarSkinPath: String? = null,
        dataAdapter: DataAdapter<AvatarSkinListBo>? = null,
    ) {
        // The current avatarFrame is read before the new path is stored. The row of the frame worn
        // until now is refreshed at its group position.
        dataAdapter?.also { adapter ->
            val avatarSkinId = getUser(true)?.userInfo?.avatarFrame
            findTargetAvatarSkinBo(avatarSkinId, adapter.dataList)?.also { target ->
                adapter.notifyItemChanged(target.levelPosition, target)
            }
        }
        avatarSkinPath?.let {
            // A null or empty path leaves the stored frame unchanged, but the model below is still
            // rebuilt.
            if (avatarSkinPath.isNotEmpty()) {
                updateUser(true) {
                    userInfo?.avatarFrame = it
                }
            }
        }
        // Read from the user after any update, so the model shows the newly stored frame.
        avatarInfoLiveData.value = DecorAvatarView.buildAvatarModel(getUser(true)?.userInfo)
    }

    /**
     * 设置头像皮肤
     */
    fun payAvatarSkin(data: AvatarSkinBo?) {
        if (data == null) {
            buyLiveData.value = Statue.FAIL.toMessage(
                R.string.user_avatar_skin_buy_fail.idToString()
            )
            return
        }
        if (buyLiveData.value != Statue.START) {
            // The fee flag picks "setting" wording for an owned frame and "buying" wording
            // otherwise, in every message this request posts.
            val fee = data.pay
            buyLiveData.value = Statue.START.toMessage(
                if (fee) R.string.user_setting_avatar.idToString()
                else R.string.user_avatar_skin_buying.idToString()
            )
            viewModelScope.launch {
                ApiServiceManager.getApiService(ApiService::class.java)
                    .setUserAvatarBroad(SetAvatarBroadBody(data.id))
                    .flowOn(Dispatchers.IO)
                    .catch { throwable ->
                        throwable.stackTraceToString().also { content ->
                            ULog.d(TAG, content)
                        }
                        // A thrown error is logged and turned into the set-fail or buy-fail text,
                        // chosen by the fee flag.
                        buyLiveData.postValue(
                            Statue.FAIL.toMessage(
                                if (fee) R.string.user_set_avatar_fail.idToString()
                                else R.string.user_avatar_skin_buy_fail.idToString()
                            )
                        )
                    }
                    .collectLatest { rep ->
                        val status = if (rep.success) Statue.SUCCESS.toMessage(
                            if (fee) R.string.user_set_avatar_success.idToString()
                            else R.string.user_avatar_skin_buy_success.idToString(),
                            data
                        )
                        else Statue.FAIL.toMessage(
                            rep.message
                        )
                        // On success the frame is attached, so the caller can pass it on to
                        // refreshAvatarSkinBuyStatus. A server rejection carries the server's own
                        // message instead.
                        buyLiveData.postValue(status)
                    }
            }
        }
    }

    /**
     * 刷新头像皮肤购买状态
     */
    fun refreshAvatarSkinBuyStatus(data: AvatarSkinBo?, dataAdapter: DataAdapter<AvatarSkinListBo>) {
        data ?: return
        // Marked owned locally, so later clicks on this frame take the change-confirm path in
        // buyClick.
        data.pay = true
        setUserAvatarInfo(data.path, dataAdapter)
        viewModelScope.launch {
            // The frame's group row is refreshed a second time 200 ms later. setUserAvatarInfo has
            // already refreshed the old frame's row.
            delay(200)
            dataAdapter.notifyItemChanged(data.levelPosition, data)
        }
    }

    /**
     * 头像皮肤
     */
    fun requestAvatarSkinList() {
        // Publishes the avatar model from the cached user before the list arrives.
        setUserAvatarInfo()
        viewModelScope.launch {
            ApiServiceManager.getApiService(ApiService::class.java).getAvatarList()
                .flowOn(Dispatchers.IO)
                .map { rep ->
                    rep.data?.mapIndexed { index, bo ->
                        bo.apply {
                            // Every item records the index of its group, which later serves as the
                            // adapter position. For example, all items in the third group get
                            // levelPosition 2.
                            this.data = this.data?.onEach { item -> item.levelPosition = index }?.toMutableList()
                        }
                    }
                }
                .catch { throwable ->
                    throwable.stackTraceToString().also { content ->
                        ULog.e(TAG, content)
                    }
                    // On error the list is posted as null, the same value a response without data
                    // produces.
                    avatarSkinLiveData.postValue(null)
                }
                .collectLatest { it ->
                    avatarSkinLiveData.postValue(it)
                }
        }
    }

    /**
     * Returns the first item, across all groups in order, whose path equals the given value, or
     * null. A null path matches only items whose path is null.
     */
    private fun findTargetAvatarSkinBo(avatarSkinPath: String?, dataList: List<AvatarSkinListBo>): AvatarSkinBo? {
        for (level in dataList) {
            level.data?.find { it.path == avatarSkinPath }?.also {
                return it
            }
        }
        return null
    }

    /**
     * Drops the list and the avatar model when the ViewModel is cleared.
     */
    override fun onCleared() {
        avatarSkinLiveData.value = null
        avatarInfoLiveData.value = null
    }

    companion object {
        private const val TAG = "AvatarSkinViewModel"
    }

}
