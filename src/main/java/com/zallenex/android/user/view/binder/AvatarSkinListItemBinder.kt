/*
 * Draws one avatar skin in the horizontal list: its image, a price or bought label, and a button
 * whose text depends on whether the skin is paid and whether it is the user's avatarFrame. A full
 * bind sets all of these and a click listener. A bind carrying the BUY_STATUS payload redraws only
 * the two texts, so the image is not reloaded when a purchase changes state.
 */
package com.zallenex.android.user.view.binder

import android.app.Activity
import com.bumptech.glide.Glide
import com.zallenex.android.common.adpater.AbstractViewBinder
import com.zallenex.android.common.utils.idToString
import com.zallenex.android.common.utils.setSize
import com.zallenex.android.user.R
import com.zallenex.android.user.api.bo.AvatarSkinBo
import com.zallenex.android.user.databinding.UserRvAvatarSkinHorizontalItemBinding
import com.zallenex.android.user.utils.getUser
import com.zallenex.android.user.viewmodel.AvatarSkinViewModel

internal class AvatarSkinListItemBinder(private val viewModel: AvatarSkinViewModel) : AbstractViewBinder<UserRvAvatarSkinHorizontalItemBinding, AvatarSkinBo>() {

    /**
     * Picks one of three labels: paid and equal to the user's avatarFrame gives the in-use text,
     * paid otherwise gives the use text, and unpaid gives the buy text whatever the path.
     */
    private fun getBuyBtnText(isPay: Boolean, path: String?): String {
        val user = getUser(true)
        val usAvatarSkinPath = user?.userInfo?.avatarFrame
        //如果已经付费且正在被使用
        return if (isPay && path == usAvatarSkinPath) {
            R.string.user_avatar_skin_using.idToString()
        } else if (isPay) {
            R.string.user_avatar_skin_use.idToString()
        } else {
            R.string.user_avatar_skin_buy.idToString()
        }
    }

    /**
     * 提供给DataAdapter的ViewBinder的接口
     *
     * 该方法相当于Adapter.onBindViewHolder
     *
     * @param position 当前所在的位置
     * @param data 视图绑定的数据
     */
    override fun UserRvAvatarSkinHorizontalItemBinding.onBindViewHolder(
        data: AvatarSkinBo,
        position: Int) {
        val avatarSkinIv = avatarSkinIv
        val activity = avatarSkinIv.context as? Activity?
        // 所在Activity已结束时不加载图片
        if (activity == null || !(activity.isFinishing or activity.isDestroyed)) {
            if (!data.path.isNullOrBlank()) {
                avatarSkinIv.setSize(140, 140)
                Glide.with(avatarSkinIv).load(data.path).into(avatarSkinIv)
            } else {
                // Resource 0 clears the image, so a recycled view does not keep showing the
                // previous skin.
                avatarSkinIv.setImageResource(0)
            }
        }
        val userAvatarSkinCoinTv = avatarSkinCoinTv
        userAvatarSkinCoinTv.text = if (data.pay) R.string.user_avatar_skin_bought.idToString() else R.string.user_consume_coin.idToString(root.context, data.coin)
        val userAvatarSkinBuyBtn = avatarSkinBuyBtn
        userAvatarSkinBuyBtn.setSize(101, 36)
        userAvatarSkinBuyBtn.text = getBuyBtnText(data.pay, data.path)
        userAvatarSkinBuyBtn.setOnClickListener {
            // The check reads the button's text at click time, so the in-use skin ignores taps and
            // a label changed by the BUY_STATUS bind takes effect without a new listener.
            if (userAvatarSkinBuyBtn.text != R.string.user_avatar_skin_using.idToString()) {
                viewModel.buyClick(data)
            }
        }
    }

    /**
     * 仅刷新ViewHolder中的视图
     */
    override fun UserRvAvatarSkinHorizontalItemBinding.onBindViewHolder(
        data: AvatarSkinBo,
        position: Int,
        payloads: List<Any>) {
        if (payloads.contains(BUY_STATUS)) {
            avatarSkinCoinTv.text = if (data.pay) R.string.user_avatar_skin_bought.idToString() else R.string.user_consume_coin.idToString(root.context, data.coin)
            avatarSkinBuyBtn.text = getBuyBtnText(data.pay, data.path)
        }
    }

    /**
     * BUY_STATUS is the payload AvatarSkinItemBinder sends with notifyItemChanged to reach the
     * partial bind here.
     */
    companion object {
        /** 购买状态 */
        const val BUY_STATUS = "buyStatus"
    }
}
