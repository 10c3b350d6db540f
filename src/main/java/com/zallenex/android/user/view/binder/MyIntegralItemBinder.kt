/*
 * Binds one entry of the "my points" history as a single three-line styled text.
 */
package com.zallenex.android.user.view.binder

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import com.zallenex.android.common.adpater.AbstractViewBinder
import com.zallenex.android.common.utils.appendSpan
import com.zallenex.android.common.utils.getColorByResId
import com.zallenex.android.common.utils.getString
import com.zallenex.android.user.R
import com.zallenex.android.user.api.bo.MyIntegralBo.IntegralItemBo
import com.zallenex.android.user.databinding.UserRvMyIntegralItemBinding

/**
 * @desc  我的积分列表子项绑定类
 */
class MyIntegralItemBinder : AbstractViewBinder<UserRvMyIntegralItemBinding, IntegralItemBo>() {
    override fun UserRvMyIntegralItemBinding.onBindViewHolder(data: IntegralItemBo, position: Int) {
        // Type codes 1 to 5 each pick their own label; every other code, including 0 or a negative
        // value, shows the generic "other" label, for example type 3 gives the sign-in label and
        // type 9 gives "other".
        val typeInfo = when (data.type) {
            1 -> {
                getString(R.string.user_online_time)
            }
            2 -> {
                getString(R.string.user_record_yin_integral)
            }
            3 -> {
                getString(R.string.user_asgin_integral)
            }
            4 -> {
                getString(R.string.user_download_or_upload_eq)
            }
            5 -> {
                getString(R.string.user_recharge_coin)
            }
            else -> {
                getString(R.string.user_other_integral)
            }
        }
        // The first line is the type label in white at 16dp. The second is the formatted points
        // count in grey at 14dp. The third is the creation time with no span, so it keeps the text
        // view's own style.
        myInfoTv.text =
                SpannableStringBuilder().appendSpan(typeInfo, ForegroundColorSpan(Color.WHITE), AbsoluteSizeSpan(16, true))
                        .append("\n")
                        .appendSpan(root.context.getString(R.string.user_integral_count, data.points.toString()),
                                ForegroundColorSpan(getColorByResId(R.color.rs_color_BBBBBB)),
                                AbsoluteSizeSpan(14, true))
                        .append("\n")
                        .append(data.createTime)
    }

}
