/*
 * A RecyclerView adapter that shows a list of ViewType items and hands each item to the binder
 * registered for its viewType, which inflates and fills that row. The items live in a
 * DataOperator, a MutableList that also holds the adapter so its WithNotify methods can change the
 * data and send the matching notification in one call. Binders should be registered before items
 * are shown. A type with no binder gets a holder wrapping a bare View and is skipped when binding.
 */
package com.zallenex.android.common.adpater

import android.annotation.SuppressLint
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.zallenex.android.common.model.ViewType
import com.zallenex.android.ulog.ULog

class DataAdapter<T : ViewType> : RecyclerView.Adapter<DataAdapter.ViewBinderWrapper>() {

    companion object {
        @NonNull
        private const val TAG = "DataAdapter"

        /**
         * 创建一个DataAdapter并注册viewBinders
         */
        @NonNull
        fun <M : ViewType> createDataAdapter(
            @NonNull vararg viewBinders: AbstractViewBinder<*, M>
        ): DataAdapter<M> {
            // Binders are registered in argument order, so if two share a view type, the first one
            // wins.
            val adapter = DataAdapter<M>()
            for (viewBinder in viewBinders) {
                adapter.addViewBinder(viewBinder)
            }
            return adapter
        }
    }

    class ViewBinderWrapper(@NonNull private val viewBinding: ViewBinding) : RecyclerView.ViewHolder(viewBinding.root) {

        @Nullable
        fun <VB : ViewBinding> getBinding(): VB? {
            return if (viewBinding is ViewBinding) {
                // The caller picks VB and the cast is unchecked at runtime, so a wrong VB only
                // fails where the result is used.
                viewBinding as VB
            } else {
                null
            }
        }
    }

    interface IViewBinder<VB : ViewBinding, T : ViewType> {
        @NonNull
        fun getViewBinding(@NonNull inflater: LayoutInflater, @NonNull parent: ViewGroup): VB

        fun getViewType(): Int

        /**
         * The adapter sets this to itself before every bind.
         */
        var adapter: DataAdapter<T>?

        fun bindViewHolder(
            @NonNull viewHolder: ViewBinderWrapper, @NonNull data: T, position: Int,
            @NonNull payloads: List<Any>)

        /**
         * onCreateViewHolder writes the adapter's item count at the time the holder is created,
         * not the current count.
         */
        var itemCount: Int
    }

    @get:NonNull
    val dataList: DataOperator<T> by lazy {
        // Created on first access. The list calls notify methods on this adapter.
        DataOperator(this, ArrayList<T>())
    }

    private val viewBindersMap : SparseArray<IViewBinder<*, T>> by lazy {
        SparseArray<IViewBinder<*, T>>()
    }

    /**
     * 添加ViewBinder，同一viewType只注册一次
     */
    fun addViewBinder(@NonNull viewBinder: IViewBinder<*, T>) {
        // Keeps the first binder registered for a view type and ignores later ones.
        if (viewBindersMap.indexOfKey(viewBinder.getViewType()) < 0) {
            viewBindersMap.put(viewBinder.getViewType(), viewBinder)
        }
    }

    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): ViewBinderWrapper {

        var viewBinder = viewBindersMap[viewType] ?: return ViewBinderWrapper(ViewBinding { View(parent.context) })
        viewBinder.itemCount = itemCount

        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = viewBinder.getViewBinding(layoutInflater, parent)
        return ViewBinderWrapper(binding)
    }

    override fun onBindViewHolder(@NonNull holder: ViewBinderWrapper, position: Int, @NonNull payloads: MutableList<Any>) {
        // Non-empty payloads go straight to the binder for a partial update. With no payloads,
        // super calls the two-argument overload, so the binder gets a full bind with an empty
        // payload list.
        if (payloads.isNotEmpty()) {
            bindViewHolderInner(holder, position, payloads)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onBindViewHolder(@NonNull holder: ViewBinderWrapper, position: Int) {
        bindViewHolderInner(holder, position)
    }

    private fun bindViewHolderInner(holder: ViewBinderWrapper, position: Int, payloads: List<Any> = ArrayList()) {

        // The view type is worked out from the current data at this position.
        val viewType = getItemViewType(position)
        val viewBinder = viewBindersMap[viewType] ?: return

        viewBinder.adapter = this

        // A position past the end of the list binds nothing.
        val data = dataList.getOrNull(position) ?: return
        viewBinder.bindViewHolder(holder, data, position, payloads)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * 获取item的id
     */
    override fun getItemId(position: Int): Long {
        // The id is the position, so it changes whenever an item is inserted or removed before it.
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Positions with no item report view type 0.
        return dataList.getOrNull(position)?.viewType ?: 0
    }

    /**
     * 封装list，并对外提供操作接口
     */
    class DataOperator<T>(@NonNull private val adapter: RecyclerView.Adapter<*>, @NonNull dataList: MutableList<T>)
        : MutableList<T> by dataList {

        fun addAllWithNotify(dataSet: List<T>?, index: Int = adapter.itemCount) {
            // If dataSet is null or empty, nothing happens. For example, with 3 items and 2 new
            // ones at the default index, they go in at 3 and the range (3, 2) is notified.
            if (dataSet != null && dataSet.isNotEmpty() && addAll(index, dataSet)) {
                adapter.notifyItemRangeInserted(index, dataSet.size)
            }
        }

        /**
         * 按照comparator规则进行添加并排序，然后刷新
         */
        fun addSortWithNotify(data: T?, @NonNull comparator: Comparator<T>) {
            if (data == null) {
                ULog.d(TAG, "addSortWithNotify data is null")
                return
            }

            // Duplicates are found with equals, so an item equal to one already in the list is not
            // added.
            if (contains(data)) {
                ULog.d(TAG, "addSortWithNotify data is exist")
                return
            }

            ULog.d(TAG, "addSortWithNotify data=$data")
            //生成一个新的list用来刷新排序数据
            val newSortedList = ArrayList<T>(this).apply {
                add(data)
            }
            ULog.d(TAG, "addSortWithNotify not sort dataList=$newSortedList")

            val sortedList = newSortedList.sortedWith(comparator)
            ULog.d(TAG, "addSortWithNotify sort newSortedList=$sortedList")
            setDataWithNotify(sortedList)
        }

        fun addWithNotify(data: T?, index: Int = adapter.itemCount) {
            if (data != null) {
                add(index, data)
                adapter.notifyItemInserted(index)
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        fun clearWithNotify() {
            clear()
            adapter.notifyDataSetChanged()
        }

        /** 局部刷新 */
        fun refresh(data: T?, payload: Any? = null) {
            // indexOf finds the first equal item, or -1 if there is none, which includes a null
            // item.
            val position = indexOf(data)
            ULog.d(TAG, "refresh position=$position payload=$payload size=$size")
            if (position >= 0 && size > 0) {
                if (payload == null) {
                    adapter.notifyItemChanged(position)
                } else {
                    adapter.notifyItemChanged(position, payload)
                }
            } else {
                ULog.d(TAG, "refresh position=$position refresh fail")
            }
        }

        fun removeAllWithNotify(list: List<T>?) {
            if (list != null && list.isNotEmpty()) {
                // Every element equal to one in list is removed, walking backwards so that the
                // indices still to be visited stay valid, and each removal is notified at its index.
                for (position in size - 1 downTo 0) {
                    if (get(position) in list) {
                        removeAt(position)
                        adapter.notifyItemRemoved(position)
                    }
                }
            }
        }

        fun removeAtWithNotify(index: Int) {
            // Nothing is notified if the removed element was null.
            if (removeAt(index) != null) {
                adapter.notifyItemRemoved(index)
            }
        }

        fun removeWithNotify(data: T?) {
            ULog.d(TAG, "removeWithNotify data=$data")
            // The index is read before removal, because after remove the item can no longer be
            // found.
            val position = indexOf(data)
            if (remove(data)){
                adapter.notifyItemRemoved(position)
            }
        }

        fun setDataWithNotify(list: List<T>?) {
            // A null or empty list leaves the current data as it is, so use clearWithNotify to
            // empty the list. Otherwise a full data-set change is sent, followed by one inserted
            // range.
            if (list != null && list.isNotEmpty()) {
                clearWithNotify()
                addAllWithNotify(list)
            }
        }

        fun removeLastAtWithNotify() {
            // Expects a non-empty list, since the index is size - 1.
            removeAtWithNotify(size-1)
        }
    }
}
