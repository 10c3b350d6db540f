/*
 * Shows a list of avatar skins next to the user's current avatar, and runs the skin purchase flow.
 * On bind, it wires the adapter, subscribes to the view model's skin list, avatar and purchase
 * streams, shows a loading page and only then requests the list. The item binder gets the same
 * view model, so purchase events from list rows come back through buyLiveData into
 * buyAvatarSkinObserver.
 */
package com.zallenex.android.user.view.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zallenex.android.common.adpater.DataAdapter
import com.zallenex.android.common.fragment.AbstractToolBarFragment
import com.zallenex.android.common.status.Statue
import com.zallenex.android.common.utils.HintDialog
import com.zallenex.android.common.utils.show
import com.zallenex.android.common.widget.dialog.showConfirmDialog
import com.zallenex.android.user.R
import com.zallenex.android.user.api.bo.AvatarSkinBo
import com.zallenex.android.user.api.bo.AvatarSkinListBo
import com.zallenex.android.user.api.widget.DecorAvatarView
import com.zallenex.android.user.databinding.UserFragmentAvatarSkinBinding
import com.zallenex.android.user.view.binder.AvatarSkinItemBinder
import com.zallenex.android.user.viewmodel.AvatarSkinViewModel

class AvatarSkinFragment : AbstractToolBarFragment<UserFragmentAvatarSkinBinding>() {
    private val viewModel by viewModels<AvatarSkinViewModel>()
    /**
     * Built lazily on first use, so the binder receives the fragment's view model.
     */
    private val dataAdapter by lazy {
        DataAdapter<AvatarSkinListBo>().apply {
            addViewBinder(AvatarSkinItemBinder(viewModel))
        }
    }

    override fun UserFragmentAvatarSkinBinding.onBindContentForViews(
        savedInstanceState: Bundle?,
    ) {
        setToolBarTitle(getString(R.string.user_avatar_skin_title))
        avatarSkinRv.apply {
            adapter = dataAdapter
            layoutManager = LinearLayoutManager(context)
        }
        viewModel.avatarSkinLiveData.observe(viewLifecycleOwner) {
            // The empty page shows only when the update has no items and the adapter holds none
            // yet. If rows are already listed, an empty update switches to the content page
            // instead.
            if (it.isNullOrEmpty() && dataAdapter.dataList.isEmpty()) dynamicLayout.showEmptyPage()
            else dynamicLayout.showContentPage()
            dataAdapter.dataList.setDataWithNotify(it)
        }
        viewModel.avatarInfoLiveData.observe(viewLifecycleOwner, ::avatarObserver)
        viewModel.buyLiveData.observe(viewLifecycleOwner, ::buyAvatarSkinObserver)
        // Observers are attached before the request, so its results reach them.
        dynamicLayout.showLoadingPage()
        viewModel.requestAvatarSkinList()
    }

    private fun avatarObserver(avatarInfo: DecorAvatarView.AvatarModel?) {
        contentHolder { userAvatarIv.setAvatar(avatarInfo) }
    }

    override fun onBackButtonJumpHandle(backIv: View) {
        requireActivity().finish()
    }

    private fun buyAvatarSkinObserver(statue: Statue) {
        when (statue) {
            Statue.START -> HintDialog.show(requireActivity(), statue.info)
            // Payment runs only when the dialog reports true. A non-AvatarSkinBo payload reaches
            // payAvatarSkin as null.
            Statue.AWAIT -> requireActivity().showConfirmDialog(statue.info) {
                if (it) viewModel.payAvatarSkin(statue.other as? AvatarSkinBo)
            }

            else -> {
                viewModel.refreshAvatarSkinBuyStatus(statue.other as? AvatarSkinBo, dataAdapter)
                HintDialog.dismiss()
                show(statue.info)
            }
        }
    }
}
