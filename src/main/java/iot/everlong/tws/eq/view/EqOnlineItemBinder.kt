/*
 * Binds one online EQ entry to a list row: it fills rank, avatar, names, prices and download
 * count, and wires the buttons to the caller's callback or to the view model. When the entry's
 * userId equals the logged-in user's, a missing avatar or name falls back to the user service's
 * values. Pay-sort and long-press delete are active only when the view model reports the user's
 * own EQ list.
 */
package iot.everlong.tws.eq.view

import android.view.View
import com.zallenex.android.common.adpater.AbstractViewBinder
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.ulog.ULog
import iot.everlong.tws.R
import iot.everlong.tws.databinding.WorkRvEqOnlineItemBinding
import iot.everlong.tws.dialog.PayCoinDialog
import iot.everlong.tws.eq.model.EqOnlineBo
import iot.everlong.tws.eq.viewModel.EqOnlineViewModel
import iot.everlong.tws.tool.getActivity

class EqOnlineItemBinder(
    private val viewModel: EqOnlineViewModel,
    private val clickCallback: (isTryListener: Boolean, eq: EqOnlineBo, sort: Int) -> Unit
) : AbstractViewBinder<WorkRvEqOnlineItemBinding, EqOnlineBo>() {

    override fun WorkRvEqOnlineItemBinding.onBindViewHolder(
        data: EqOnlineBo,
        position: Int
    ) {
        val nextPosition = (position + 1).toString()
        // Rank is shown one-based, so position 0 shows 1, and any position above 2000 shows an
        // ellipsis instead.
        sortTv.text = if (position > 2000) "..." else nextPosition

        val um = ServiceManager.userService
        val uId = um?.userId

        val avatarFile =
            if (uId != null && data.userId == uId) {
                if (data.avatar.isNullOrEmpty())
                    ServiceManager.userService?.getUserHeadIcon()
                else
                    data.avatar
            } else data.avatar
        userHeadIv.setAvatar(avatarFile, data.avatarFrame, data.vPath)

        eqNameTv.text = data.name ?: "--"

        val userName =
            if (uId != null && uId == data.userId && data.userName.isNullOrEmpty()) {
                // The fallback name is written back into data, so later binds of the same item
                // read it directly.
                data.userName = ServiceManager.userService?.getUserName() ?: "--"
                data.userName
            } else data.userName
        userNameTv.text = userName

        eqDesTv.text = data.description ?: ""
        eqTimeTv.text = data.createTime ?: ""

        tryListenerCoinTv.text = data.auditionPrice.toString()
        downloadCoinTv.text = data.downloadPrice.toString()

        downloadCountTv.text = root.context.getString(R.string.work_download_count, data.downloadCount.toString())
        ULog.d("========eqCount======" , "name=${data.name} downloadCount=${data.downloadCount} text=${downloadCountTv.text}")

        // The callback gets the zero-based position, not the displayed rank.
        tryListenerBtn.setOnClickListener { clickCallback(true, data, position) }
        downloadBtn.setOnClickListener { clickCallback(false, data, position) }

        // Shown only for the user's own list, and only when both prices are zero or less.
        paySortBtn.visibility = if (viewModel.isMyEqList() && data.downloadPrice <= 0 && data.auditionPrice <= 0) View.VISIBLE else View.GONE
        paySortBtn.setOnClickListener {
            val activity = it.getActivity() ?: return@setOnClickListener
            PayCoinDialog.show(activity, false) { dialog, payCoin ->
                viewModel.paySortCoin(dialog, data.id, payCoin)
            }
        }

        if (viewModel.isMyEqList()) {
            root.setOnLongClickListener {
                viewModel.deleteEq(it.context, R.string.rs_sure_delete, data)
                true
            }
        } else {
            // Rows are recycled, so the listener is cleared to drop one set by an earlier bind.
            root.setOnLongClickListener(null)
        }
    }
}
