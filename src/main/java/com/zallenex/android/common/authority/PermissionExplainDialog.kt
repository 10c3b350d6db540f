/*
 * Shows a dialog that lists permission explanations and reports whether the user accepted them.
 * Callers add items through the two add methods, which append to the adapter's list. Binding the
 * views attaches that same adapter to the RecyclerView, one row per item. Each button passes the
 * dialog and a true or false flag to the click listener, then dismisses.
 */
package com.zallenex.android.common.authority

import androidx.recyclerview.widget.LinearLayoutManager
import com.zallenex.android.common.adpater.AbstractViewBinder
import com.zallenex.android.common.adpater.DataAdapter
import com.zallenex.android.common.adpater.binder.MoreModel
import com.zallenex.android.common.databinding.CommonDialogPermissionExplainBinding
import com.zallenex.android.common.databinding.CommonDialogPermissionExplainItemBinding
import com.zallenex.android.common.widget.dialog.AbstractDialog
import com.zallenex.android.common.widget.recyclerview.DividerItemDecoration

/**
 * 权限说明弹框：关于权限的描述，权限名
 */
class PermissionExplainDialog : AbstractDialog<CommonDialogPermissionExplainBinding>() {

    /**
     * Created on first access, so items added through the add methods and the RecyclerView bound
     * later share this one instance.
     */
    private val dataAdapter: DataAdapter<PermissionExplain> by lazy {
        DataAdapter<PermissionExplain>().apply {
            addViewBinder(PermissionExplainItemBinder())
        }
    }

    override fun CommonDialogPermissionExplainBinding.onBindDataForViews() {
        refuseBtn.setOnClickListener {
            // A null listener is skipped, so refusing still closes the dialog; confirming below
            // works the same way with true.
            clickDialogListener?.invoke(this@PermissionExplainDialog.dialog, false)
            dismiss()
        }

        confirmBtn.setOnClickListener {
            clickDialogListener?.invoke(this@PermissionExplainDialog.dialog, true)
            dismiss()
        }

        permissionRv.apply {
            adapter = dataAdapter
            layoutManager = LinearLayoutManager(root.context)
            addItemDecoration(DividerItemDecoration(root.context, 1))
        }
    }

    fun addPermissionExplain(action: PermissionExplain.() -> Unit) {
        // Builds a fresh item, applies the caller's setter block to it and appends it with a
        // change notification.
        dataAdapter.dataList.addWithNotify(data = PermissionExplain().apply { action() })
    }

    fun addPermissionExplains(vararg permissions: PermissionExplain) {
        dataAdapter.dataList.addAllWithNotify(dataSet = permissions.toList())
    }

    /**
     * 权限说明
     *
     * @property name 权限名
     * @property des 权限描述
     * @property permissions 具体权限
     */
    data class PermissionExplain(
        override var name: String? = null,
        override var des: String? = null,
        override var permissions: List<String>? = null,
        override var itemType: Int = 0
    ) : IPermissionDes, MoreModel {
        /**
         * These are declared in the body rather than the constructor, so they are left out of
         * equals, hashCode and copy.
         */
        override var moreText: String? = null
        override var moreStatus: Int = 1
    }

    class PermissionExplainItemBinder : AbstractViewBinder<CommonDialogPermissionExplainItemBinding, PermissionExplain>() {

        override fun CommonDialogPermissionExplainItemBinding.onBindViewHolder(
            data: PermissionExplain,
            position: Int
        ) {
            // A null name or description shows as empty text.
            permissionNameTv.text = data.name.orEmpty()
            permissionDesTv.text = data.des.orEmpty()
        }

    }

}
