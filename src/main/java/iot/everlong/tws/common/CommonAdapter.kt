/*
 * Provides ViewBinding extensions that resolve drawables, colors, strings and vector drawables
 * through the binding root's context. It also provides a list adapter whose rows are
 * CommonViewHolder instances wrapping those bindings. setDataSet and clear rebuild the adapter's
 * own dataList and refresh every row, while notifyTargetDataChange refreshes a single row.
 */
package iot.everlong.tws.common

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import androidx.viewbinding.ViewBinding

fun ViewBinding.getDrawable(@DrawableRes iconResId: Int): Drawable? {
    return ContextCompat.getDrawable(this.root.context, iconResId)
}

fun ViewBinding.getColor(@ColorRes colorId: Int): Int {
    return ContextCompat.getColor(this.root.context, colorId)
}

fun ViewBinding.getString(@StringRes id: Int, vararg args: Any?): String? {
    return this.root.context.getString(id, *args)
}

/**
 * Inflates the vector with the root context's theme, so theme attributes used in the drawable
 * resolve.
 */
fun ViewBinding.getVectorDrawable(@DrawableRes vectorDrawableId: Int): VectorDrawableCompat? {
    return VectorDrawableCompat.create(
        this.root.resources, vectorDrawableId, this.root.context.theme
    )
}

/**
 * A RecyclerView adapter over dataList whose rows are view bindings: subclasses create the binding
 * and bind one item to it. A bind with payloads goes to the four-argument onBindDataForView, which
 * by default binds the whole row.
 */
abstract class CommonAdapter<T> : RecyclerView.Adapter<CommonViewHolder>() {

    /**
     * The adapter owns this list; setDataSet copies items into it rather than keeping the caller's
     * list.
     */
    val dataList: ArrayList<T> = ArrayList()

    abstract fun createItemViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewBinding

    abstract fun onBindDataForView(viewBinding: ViewBinding, currentData: T, position: Int)

    open fun onBindDataForView(viewBinding: ViewBinding, currentData: T, position: Int, payloads: MutableList<Any>) {
        onBindDataForView(viewBinding, currentData, position)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setDataSet(list: List<T>?) {
        // The copy is skipped when given dataList itself, because clearing first would empty the
        // source before addAll. A null list leaves the data empty.
        if (list !== dataList) {
            dataList.clear()
            list?.let { dataList.addAll(it) }
        }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        dataList.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns null for a position outside 0 until size instead of throwing.
     */
    fun getItem(position: Int): T? = dataList.getOrNull(position)

    /** Rebinds the row of data, if it is in the list. */
    fun notifyTargetDataChange(data: T?, payload: Any? = null) {
        // indexOf matches by equals and takes the first hit, so with items [a, b, a], data a
        // refreshes only row 0. Null data returns without notifying.
        val index = dataList.indexOf(data ?: return)
        if (index >= 0) notifyItemChanged(index, payload)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder =
        CommonViewHolder(createItemViewBinding(LayoutInflater.from(parent.context), parent, viewType))

    override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
        onBindDataForView(holder.viewBinding, dataList[position], position)
    }

    override fun onBindViewHolder(holder: CommonViewHolder, position: Int, payloads: MutableList<Any>) {
        // RecyclerView passes an empty list for a full rebind, so only a non-empty payload list
        // reaches the four-argument hook.
        if (payloads.isEmpty()) onBindViewHolder(holder, position)
        else onBindDataForView(holder.viewBinding, dataList[position], position, payloads)
    }
}
