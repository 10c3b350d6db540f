/*
 * Binds one function entry on the "mine" page: icon, name, a click that hands the context and view
 * model child to the model's own jump, and a red dot drawn as the name's right drawable.
 */
package com.zallenex.android.user.view.binder

import android.widget.TextView
import com.zallenex.android.common.adpater.AbstractViewBinder
import com.zallenex.android.common.databinding.CommonViewFuncItemBinding
import com.zallenex.android.common.utils.setRightDrawableById
import com.zallenex.android.user.R
import com.zallenex.android.user.model.MineFuncModel
import com.zallenex.android.user.viewmodel.MineViewModelChild

class MineFuncBinder(
        private val viewModelChild: MineViewModelChild
) : AbstractViewBinder<CommonViewFuncItemBinding, MineFuncModel>() {
    override fun CommonViewFuncItemBinding.onBindViewHolder(data: MineFuncModel, position: Int) {
        funcIcon.setImageResource(data.icon)
        funcName.text = data.name
        // The listener reads the data captured at this bind, so a recycled view jumps with
        // whichever model was bound last.
        root.setOnClickListener {
            data.jumpTo(root.context, viewModelChild)
        }
        funcName redDotChanged data
    }

    /**
     * A "tab#user" payload refreshes only the red dot; icon, name and click stay as last bound,
     * and any other payload changes nothing.
     */
    override fun CommonViewFuncItemBinding.onBindViewHolder(data: MineFuncModel, position: Int, payloads: List<Any>) {
        if (payloads.contains("tab#user")) {
            funcName redDotChanged data
        }
    }

    private infix fun TextView.redDotChanged(data: MineFuncModel) {
        if (data.isShowRedDot) {
            setRightDrawableById(R.drawable.rs_shape_red_point)
        } else {
            // Resource id 0 clears the right drawable, removing the dot.
            setRightDrawableById(0)
        }
    }

    override fun getViewType(): Int {
        return 0
    }
}
