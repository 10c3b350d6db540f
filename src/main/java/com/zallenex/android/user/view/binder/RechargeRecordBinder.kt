/*
 * Binds one recharge order row: a status area and a styled multi-line order summary. The status
 * comes from isHandle, shared by the full bind and the "cancel" partial bind. Pressing the cancel
 * button passes the order id as a string and the row position to the callback given to the
 * constructor.
 */
package com.zallenex.android.user.view.binder

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.zallenex.android.common.adpater.AbstractViewBinder
import com.zallenex.android.common.utils.appendSpan
import com.zallenex.android.common.utils.getColorByResId
import com.zallenex.android.common.utils.getString
import com.zallenex.android.user.R
import com.zallenex.android.user.api.bo.RechargeListBo.RechargeBo
import com.zallenex.android.user.databinding.UserRvChargeRecordItemBinding

/**
 * @desc  充值记录列表子项绑定类
 */
class RechargeRecordBinder(private val cancelCallback: ((String, Int) -> Unit)) : AbstractViewBinder<UserRvChargeRecordItemBinding, RechargeBo>() {

    /**
     * 设置充值订单状态
     */
    private fun setRechargeStatue(binding: UserRvChargeRecordItemBinding, isHandle: Int) {
        // 0 means the order is still open, so only the cancel button shows. 1 shows the completed
        // label. Any other value shows the cancelled label.
        when (isHandle) {
            0 -> {
                binding.cancelRechargeBtn.visibility = View.VISIBLE
                binding.rechargeStatueTv.visibility = View.GONE
            }
            1 -> {
                binding.cancelRechargeBtn.visibility = View.GONE
                binding.rechargeStatueTv.visibility = View.VISIBLE
                binding.rechargeStatueTv.text = getString(R.string.user_completed)
            }
            else -> {
                binding.cancelRechargeBtn.visibility = View.GONE
                binding.rechargeStatueTv.visibility = View.VISIBLE
                binding.rechargeStatueTv.text = getString(R.string.user_canelled)
            }
        }
    }

    override fun UserRvChargeRecordItemBinding.onBindViewHolder(data: RechargeBo, position: Int) {
        setRechargeStatue(this, data.isHandle)
        // The position is the one passed at this bind; if rows move without a rebind, the callback
        // receives the old index.
        cancelRechargeBtn.setOnClickListener {
            cancelCallback.invoke(data.id.toString(), position)
        }
        // The summary is built line by line: user name, then recharge amount as a dim label with a
        // lighter value, then optional coins, then the order number, then the creation time in the
        // dimmest, smallest text.
        val orderSpan = SpannableStringBuilder()
                .appendSpan(data.userName ?: "", ForegroundColorSpan(Color.WHITE), AbsoluteSizeSpan(15, true))
                .append("\n")
                .appendSpan(getString(R.string.user_recharge_amount),
                        ForegroundColorSpan(getColorByResId(R.color.rs_color_474747)),
                        AbsoluteSizeSpan(13, true))
                .appendSpan(data.orderAmount.toString(),
                        ForegroundColorSpan(getColorByResId(R.color.rs_color_BBBBBB)),
                        AbsoluteSizeSpan(15, true))
                .append("\n")
        // The coin line appears only for completed orders, so open and cancelled orders show one
        // line fewer.
        if (data.isHandle == 1) {
            orderSpan.appendSpan(
                    getString(R.string.user_coin_amount),
                    ForegroundColorSpan(getColorByResId(R.color.rs_color_474747)),
                    AbsoluteSizeSpan(13, true))
                    .appendSpan(
                            data.orderCoin.toString(),
                            ForegroundColorSpan(getColorByResId(R.color.rs_color_BBBBBB)),
                            AbsoluteSizeSpan(15, true))
                    .append("\n")
        }
        // A null user name shows as empty above, but the order number and creation time are
        // appended as given.
        orderSpan.appendSpan(getString(R.string.user_order_number),
                ForegroundColorSpan(getColorByResId(R.color.rs_color_474747)),
                AbsoluteSizeSpan(13, true))
                .appendSpan(data.orderNumber,
                        ForegroundColorSpan(getColorByResId(R.color.rs_color_BBBBBB)),
                        AbsoluteSizeSpan(13, true))
                .append("\n")
                .appendSpan(data.createTime, ForegroundColorSpan(getColorByResId(R.color.rs_color_474747)), AbsoluteSizeSpan(12, true))
        orderInfoTv.text = orderSpan
    }

    /**
     * Only the status widgets are refreshed here, so the summary, including the coin line that
     * depends on isHandle, stays as last fully bound; other payloads change nothing.
     */
    override fun UserRvChargeRecordItemBinding.onBindViewHolder(data: RechargeBo, position: Int, payloads: List<Any>) {
        if (payloads.contains("cancel")) {
            setRechargeStatue(this, data.isHandle)
        }
    }
}
