/*
 * Binds filter entries to popup rows. Each row shows its entry's text and reports its position to
 * onItemClickListener when tapped. The last row also hides its divider.
 */
package iot.everlong.tws.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import iot.everlong.tws.common.CommonAdapter
import iot.everlong.tws.databinding.ItemContactsFilterPopBinding

class ContactsFilterAdapter:CommonAdapter<ContactsFilterBean>() {

    var onItemClickListener: ((Int) -> Unit)? = null

    override fun onBindDataForView(
        viewBinding: ViewBinding,
        currentData: ContactsFilterBean,
        position: Int
    ) {
        viewBinding.root.setOnClickListener {
            onItemClickListener?.invoke(position)
        }
        when(viewBinding){
            is ItemContactsFilterPopBinding -> {
                viewBinding.showText.text = currentData.itemContent
                // With three rows, itemCount is 3, so only position 2 hides its divider line.
                if (position >= itemCount-1){
                    viewBinding.filterItemLine.visibility = View.GONE
                }
            }
        }
    }

    override fun createItemViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ViewBinding {
        // attachToRoot is false because RecyclerView adds the row itself.
        return ItemContactsFilterPopBinding.inflate(layoutInflater, parent, false)

    }

}
