/*
 * Binds one entry of the coin reward history: a two-line text with the reward type name over the
 * creation time, plus the coin count shown on its own.
 */
package com.zallenex.android.user.view.binder

import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import com.zallenex.android.common.adpater.AbstractViewBinder
import com.zallenex.android.common.utils.appendSpan
import com.zallenex.android.common.utils.getColorByResId
import com.zallenex.android.common.utils.getString
import com.zallenex.android.common.utils.idToString
import com.zallenex.android.user.R
import com.zallenex.android.user.databinding.UserRvHistoryRewardItemBinding
import com.zallenex.android.user.model.HistoryModel

class SigninOfHistoryBinder : AbstractViewBinder<UserRvHistoryRewardItemBinding, HistoryModel.CoinDetail>() {
    // 奖励类型对应的显示名称
    private fun getTypeName(type: Int): String {
        // Codes 0 to 14 each map to their own label; every other code, including a negative value,
        // shows the generic "other" label. For example, 4 gives the daily sign-in label and 15
        // gives "other". Codes 11 to 14 are read through idToString, and the rest through
        // getString.
        return when (type) {
            0 -> {
                getString(R.string.user_top_up)
            }
            1 -> {
                getString(R.string.user_register_system_give)
            }
            2 -> {
                getString(R.string.user_eq_download)
            }
            3 -> {
                getString(R.string.user_eq_try_listener)
            }
            4 -> {
                getString(R.string.user_day_signin)
            }
            5 -> {
                getString(R.string.user_sigin_weeks)
            }
            6 -> {
                getString(R.string.user_online_satisfied_time)
            }
            7 -> {
                getString(R.string.user_record_audio)
            }
            8 -> {
                getString(R.string.user_buy_eq)
            }
            9 -> {
                getString(R.string.user_download_eq)
            }
            10 -> {
                getString(R.string.user_try_listener_eq)
            }
            11 -> {
                R.string.user_join_activity.idToString()
            }
            12 -> {
                R.string.user_gift_coin.idToString()
            }
            13 -> {
                R.string.user_gain_coin.idToString()
            }
            14 -> {
                R.string.user_buy_avatar.idToString()
            }
            else -> {
                getString(R.string.user_other)
            }
        }
    }

    override fun getViewType(): Int {
        return 0
    }

    override fun UserRvHistoryRewardItemBinding.onBindViewHolder(data: HistoryModel.CoinDetail, position: Int) {
        val type = getTypeName(data.type)
        // The type name is shown in the darker colour at 14dp, and the creation time below it is
        // shown in the lighter grey at 12dp.
        dateTv.text = SpannableStringBuilder()
            .appendSpan(
                type,
                ForegroundColorSpan(getColorByResId(R.color.color_474747)),
                AbsoluteSizeSpan(14, true)
            ).append("\n")
            .appendSpan(
                data.createTime,
                ForegroundColorSpan(getColorByResId(R.color.rs_color_BBBBBB)),
                AbsoluteSizeSpan(12, true)
            )
        // The coin value is printed exactly as it is stored, without a sign or any formatting
        // added.
        coinCountTv.text = data.coin.toString()
    }
}
