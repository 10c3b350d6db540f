/*
 * Dialog that collects a coin amount for one friend and hands it to the view model. The friend's
 * id is stored by show before the dialog opens, so the confirm handler reads it later.
 */
package com.zallenex.android.user.view.widget

import android.app.Activity
import com.zallenex.android.common.utils.getActivity
import com.zallenex.android.common.widget.dialog.AbstractDialog
import com.zallenex.android.user.databinding.UserDialogGiftCoinBinding
import com.zallenex.android.user.viewmodel.GiftFriendsVewModel

/**
 * 赠送金币的Dialog
 */
class GiftCoinDialog(private val viewModel: GiftFriendsVewModel?) : AbstractDialog<UserDialogGiftCoinBinding>() {
    /**
     * Stays 0 until show(activity, giftUserId) sets it. Opening through the base show(activity)
     * keeps whatever id was stored last.
     */
    private var giftUserId: Int = 0

    fun show(activity: Activity, giftUserId: Int) {
        this.giftUserId = giftUserId
        show(activity)
    }

    override fun UserDialogGiftCoinBinding.onBindDataForViews() {
        cancelBtn.setOnClickListener { dismiss() }
        confirmBtn.setOnClickListener {
            val coinNum = inputEdt.text.toString()
            // The typed text is passed as is, possibly empty, together with the dialog itself. The
            // dialog is not dismissed here, and with a null view model the tap does nothing.
            viewModel?.giftCoinToFriends(this@GiftCoinDialog, it.getActivity(), giftUserId, coinNum)
        }
    }

}
