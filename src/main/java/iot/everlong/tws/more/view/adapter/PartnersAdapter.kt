/*
 * RecyclerView cells built on CommonAdapter: each row inflates the partners item binding and shows
 * a PartnersBo's name and logo.
 */
package iot.everlong.tws.more.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import iot.everlong.tws.common.CommonAdapter
import iot.everlong.tws.databinding.RvMorePartnersItemBinding
import iot.everlong.tws.more.model.PartnersConfigBo

/**
 * Grid cells of the partners block: the logo loaded from its address and the name under it.
 */
class PartnersAdapter : CommonAdapter<PartnersConfigBo.PartnersBo>() {

    override fun createItemViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewBinding {
        return RvMorePartnersItemBinding.inflate(layoutInflater, parent, false)
    }

    override fun onBindDataForView(viewBinding: ViewBinding, currentData: PartnersConfigBo.PartnersBo, position: Int) {
        // createItemViewBinding makes only this binding, so rows created by this adapter pass the
        // check.
        if (viewBinding is RvMorePartnersItemBinding) {
            viewBinding.partnersNameTv.text = currentData.name ?: ""
            // Glide ties the load to the view, so a recycled cell drops its earlier logo request
            // before loading the new one.
            Glide.with(viewBinding.partnersLogoIv).load(currentData.logoUrl).into(viewBinding.partnersLogoIv)
        }
    }
}
