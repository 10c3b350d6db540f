/*
 * Binds one AbstractFunc into a jump item row by copying its icon and name onto the views. A tap
 * on the row calls the function's jumpTo with the view's context and the shared MainViewModel.
 */
package iot.everlong.tws.main.view.binder

import com.zallenex.android.common.adpater.AbstractViewBinder
import com.zallenex.android.ulog.ULog
import iot.everlong.tws.databinding.WorkFuncJumpItemBinding
import iot.everlong.tws.main.MainViewModel
import iot.everlong.tws.main.view.binder.funcs.AbstractFunc

class FuncSettingViewBinder(private val viewModel: MainViewModel) :
    AbstractViewBinder<WorkFuncJumpItemBinding, AbstractFunc>() {

    override fun getViewType() = 0

    override fun WorkFuncJumpItemBinding.onBindViewHolder(
        data: AbstractFunc,
        position: Int
    ) {
        funcIconIv.setImageResource(data.icon)
        // A null name is shown as empty text, so a recycled row never keeps the previous item's
        // label.
        funcNameTv.text = data.name ?: ""
        ULog.d("FuncSettingViewBinder", "data.getName()=" + data.name)
        root.setOnClickListener {
            data.jumpTo(it.context, viewModel)
        }
    }
}
