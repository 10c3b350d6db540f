/*
 * Shows a titled grid of partner items as a vertical LinearLayout holding a title and a
 * RecyclerView fed by PartnersAdapter. The owner calls setSpanCount and setData, and the view
 * hides itself when there is nothing to show.
 */
package iot.everlong.tws.more.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import iot.everlong.tws.databinding.ViewPartnersItemBinding
import iot.everlong.tws.more.model.PartnersConfigBo
import iot.everlong.tws.more.view.adapter.PartnersAdapter
import kotlin.jvm.JvmOverloads

class PartnersItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defaultStyle: Int = 0
) : LinearLayout(context, attrs, defaultStyle) {

    private var binding: ViewPartnersItemBinding
    private val dataAdapter by lazy { PartnersAdapter() }

    init {
        orientation = VERTICAL
        binding = ViewPartnersItemBinding.inflate(LayoutInflater.from(context), this)

        binding.partnersRv.apply {
            // The grid never scrolls by itself, so its rows scroll with the enclosing layout.
            layoutManager = object : GridLayoutManager(context, DEFAULT_SPAN_COUNT_4) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            adapter = dataAdapter
        }
    }

    fun setData(title: String?, dataList: List<PartnersConfigBo.PartnersBo>?) {
        // A null or empty list hides the whole view and leaves the adapter's old data in place.
        if (dataList.isNullOrEmpty()) {
            isVisible = false
            return
        }
        binding.partnersTitleTv.apply {
            if (title.isNullOrEmpty()) {
                isVisible = false
            } else {
                isVisible = true
                text = title
            }
        }
        isVisible = true
        dataAdapter.setDataSet(dataList)
    }

    /**
     * Values of zero or below fall back to 4, so 0 gives 4 and 3 stays 3; the safe cast skips the
     * change if the layout manager is not a grid.
     */
    fun setSpanCount(spanCount: Int) {
        (binding.partnersRv.layoutManager as? GridLayoutManager)?.spanCount =
            if (spanCount <= 0) DEFAULT_SPAN_COUNT_4 else spanCount
    }

    companion object {
        const val DEFAULT_SPAN_COUNT_4 = 4
    }

}
