package iot.everlong.tws.more.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.zallenex.android.common.utils.safeLoadImage
import iot.everlong.tws.common.CommonAdapter
import iot.everlong.tws.databinding.RvMorePartnersItemBinding
import iot.everlong.tws.more.model.PartnersConfigBo

/**
 * Grid cells of the partners block: each shows a partner's logo and name.
 */
class PartnersAdapter : CommonAdapter<PartnersConfigBo.PartnersBo>() {

    override fun createItemViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewBinding =
        RvMorePartnersItemBinding.inflate(layoutInflater, parent, false)

    override fun onBindDataForView(viewBinding: ViewBinding, currentData: PartnersConfigBo.PartnersBo, position: Int) {
        if (viewBinding !is RvMorePartnersItemBinding) return
        viewBinding.partnersLogoIv.safeLoadImage(currentData.logoUrl)
        viewBinding.partnersNameTv.text = currentData.name ?: ""
    }
}
