/*
 * Base for DataAdapter item binders. It inflates the item's binding through
 * createViewBindingInstance and reports view type 0 by default. Each bind is forwarded to the
 * subclass's onBindViewHolder extension.
 */
package com.zallenex.android.common.adpater

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.zallenex.android.common.model.ViewType
import com.zallenex.android.common.utils.createViewBindingInstance

abstract class AbstractViewBinder<VB : ViewBinding, T : ViewType> : DataAdapter.IViewBinder<VB, T> {

    override var adapter: DataAdapter<T>? = null
    override var itemCount: Int = 0

    override fun getViewType(): Int = 0

    /**
     * 持有对应Binding的viewHolder
     * @param viewHolder 已持有对应Binding的ViewHolder
     * @param data data 对应数据源类
     * @param position position
     */
    override fun bindViewHolder(viewHolder: DataAdapter.ViewBinderWrapper, data: T, position: Int, payloads: List<Any>) {
        // A holder without a binding of this type is skipped. An empty payload list means a full
        // bind, while a non-empty list goes to the payload overload, which does nothing unless it
        // is overridden.
        viewHolder.getBinding<VB>()?.let { binding ->
            when (payloads.isEmpty()) {
                true -> binding.onBindViewHolder(data, position)
                false -> binding.onBindViewHolder(data, position, payloads)
            }
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, parent: ViewGroup): VB {
        return createViewBindingInstance(inflater, parent, false)
    }

    protected abstract fun VB.onBindViewHolder(data: T, position: Int)

    protected open fun VB.onBindViewHolder(data: T, position: Int, payloads: List<Any>) {}
}
