/*
 * Binds one row of the avatar skin screen: a title image for the group and a horizontal nested
 * list of its skins. Each skin is drawn by AvatarSkinListItemBinder, which shares this binder's
 * AvatarSkinViewModel. A full bind reuses or creates the nested DataAdapter and loads the group's
 * skins into it. A partial bind receives a single AvatarSkinBo as payload, finds it in the nested
 * list, and has only that item refresh its buy status through BUY_STATUS.
 */
package com.zallenex.android.user.view.binder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zallenex.android.common.adpater.AbstractViewBinder
import com.zallenex.android.common.adpater.DataAdapter
import com.zallenex.android.common.utils.safeLoadImage
import com.zallenex.android.common.utils.setSize
import com.zallenex.android.user.api.bo.AvatarSkinBo
import com.zallenex.android.user.api.bo.AvatarSkinListBo
import com.zallenex.android.user.databinding.UserRvAvatarSkinItemBinding
import com.zallenex.android.user.view.binder.AvatarSkinListItemBinder.Companion.BUY_STATUS
import com.zallenex.android.user.viewmodel.AvatarSkinViewModel

class AvatarSkinItemBinder(private val viewModel: AvatarSkinViewModel) : AbstractViewBinder<UserRvAvatarSkinItemBinding, AvatarSkinListBo>() {

    /**
     * 提供给DataAdapter的ViewBinder的接口
     *
     * 该方法相当于Adapter.onBindViewHolder
     *
     * @param position 当前所在的位置
     * @param data 视图绑定的数据
     */
    override fun UserRvAvatarSkinItemBinding.onBindViewHolder(
        data: AvatarSkinListBo,
        position: Int) {
        val titleIv = avatarSkinLevelIv
        titleIv.setSize(168, 56)
        titleIv.safeLoadImage(data.titlePath)
        val recyclerView = avatarSkinList
        @Suppress("UNCHECKED_CAST")
        var dataAdapter = recyclerView.adapter as DataAdapter<AvatarSkinBo>?
        // An inner adapter is built only on the first bind of this view; a recycled view keeps it
        // and loads the new data.data below.
        if (dataAdapter == null) {
            dataAdapter = DataAdapter<AvatarSkinBo>()
            dataAdapter.addViewBinder(AvatarSkinListItemBinder(viewModel))
            recyclerView.adapter = dataAdapter
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        }
        // Clearing on null or empty keeps a recycled row from still showing the skins of the group
        // it was bound to before.
        if (data.data.isNullOrEmpty()) {
            dataAdapter.dataList.clearWithNotify()
        } else {
            dataAdapter.dataList.setDataWithNotify(data.data)
        }
    }

    override fun UserRvAvatarSkinItemBinding.onBindViewHolder(
        data: AvatarSkinListBo,
        position: Int,
        payloads: List<Any>) {
        // Only the first payload is read; anything other than an AvatarSkinBo, or a row with no
        // nested adapter yet, leaves the row unchanged.
        val payload = payloads.firstOrNull()
        val skin = payload as? AvatarSkinBo? ?: return
        val adapter = avatarSkinList.adapter as? DataAdapter<*>? ?: return
        // indexOf matches by equals, so the payload must equal an item already in the nested list;
        // -1 means no match and nothing is refreshed.
        val skinPosition = adapter.dataList.indexOf(skin)
        if (skinPosition < 0) {
            return
        }
        // The notify is posted so it runs after the current bind pass instead of inside it.
        avatarSkinList.post {
            adapter.notifyItemChanged(skinPosition, BUY_STATUS)
        }
    }
}
