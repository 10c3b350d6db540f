/*
 * Binds a friend row in the gift list with the friend's avatar, name and level. A tap on the row
 * opens a GiftCoinDialog for that friend's id in the row's Activity.
 */
package com.zallenex.android.user.view.binder

import com.zallenex.android.common.adpater.AbstractViewBinder
import com.zallenex.android.common.utils.getActivity
import com.zallenex.android.user.api.bo.UserInfoBo
import com.zallenex.android.user.databinding.UserRvGiftFriendsItemBinding
import com.zallenex.android.user.view.widget.GiftCoinDialog
import com.zallenex.android.user.viewmodel.GiftFriendsVewModel

class GiftFriendsUserListBinder(
    private val viewModel: GiftFriendsVewModel?)
    : AbstractViewBinder<UserRvGiftFriendsItemBinding, UserInfoBo>() {

    /**
     * One dialog is created on the first tap and then reused by every row this binder binds, with
     * each show passing the id of the friend that was tapped.
     */
    private var giftInputCoinDialog: GiftCoinDialog? = null

    /**
     * 提供给DataAdapter的ViewBinder的接口
     *
     * 该方法相当于Adapter.onBindViewHolder
     *
     * @param position 当前所在的位置
     * @param data 视图绑定的数据
     */
    override fun UserRvGiftFriendsItemBinding.onBindViewHolder(
        data: UserInfoBo,
        position: Int) {
        // A friend's missing avatar, frame, vPath or level is left empty; the row shows only the
        // friend's own values.
        val avatar = data.avatar
        val avatarSkin = data.avatarFrame
        val vPath = data.vPath
        userAvatarV.setAvatar(avatar, avatarSkin, vPath)
        userNameTv.text = data.nickName ?: ""
        userLevelTv.text = data.pointLevel?.name ?: ""
        root.setOnClickListener {
            if (null == giftInputCoinDialog) {
                giftInputCoinDialog = GiftCoinDialog(viewModel)
            }
            val activity = it.getActivity()
            // A tap is ignored when no Activity can be found for the row view.
            activity ?: return@setOnClickListener
            giftInputCoinDialog?.show(activity, data.id)
        }
    }

}
