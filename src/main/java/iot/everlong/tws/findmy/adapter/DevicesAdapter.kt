/*
 * Shows saved devices as list rows with the name and a masked address. Tapping a row opens the
 * search screen for that device, and a long press offers deletion. A confirmed delete removes the
 * matching database record off the main thread. It then switches to the main thread to drop the
 * entry from the adapter's list, found by value rather than by bound position.
 */
package iot.everlong.tws.findmy.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.zallenex.android.database.api.IGlobalDatabase
import com.zallenex.android.database.api.databaseService
import iot.everlong.tws.R
import iot.everlong.tws.api.model.DeviceBo
import iot.everlong.tws.common.CommonAdapter
import iot.everlong.tws.databinding.RvFindmyDeviceItemBinding
import iot.everlong.tws.findmy.view.FindDeviceActivity
import iot.everlong.tws.tool.showCommonDeleteDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DevicesAdapter : CommonAdapter<DeviceBo>() {
    override fun createItemViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): RvFindmyDeviceItemBinding {
        val binding = RvFindmyDeviceItemBinding.inflate(layoutInflater, parent, false)
        return binding
    }

    /**
     * Only rows inflated as RvFindmyDeviceItemBinding are filled in; any other binding is left
     * untouched.
     */
    override fun onBindDataForView(viewBinding: ViewBinding, currentData: DeviceBo, position: Int) {
        if (viewBinding is RvFindmyDeviceItemBinding) {
            viewBinding.run {
                deviceNameTv.run {
                    text = currentData.name ?: ""
                }
                // runCatching absorbs the exception substring throws when the address is empty
                // (length 0 asks for substring(1)). For "AA:BB:CC:DD:EE:FF" (17 chars) the cut
                // starts at 17 shr 1 + 1 = 9, showing ".........DD:EE:FF".
                runCatching {
                    // Only the second half of the address is shown
                    deviceAddressTv.text =
                        currentData.address?.let { "........." + it.substring((it.length shr 1) + 1) } ?: ""
                }
                root.setOnClickListener {
                    FindDeviceActivity.launchFindDeviceActivity(currentData)
                }
                // Both tags travel with the row view, which is all that showCommonDeleteDialog is
                // handed below.
                root.tag = position
                root.setTag(R.id.find_my_device, currentData)
                root.setOnLongClickListener {
                    showCommonDeleteDialog(it) { isDelete: Boolean, data: DeviceBo?, position1: Int ->
                        if (isDelete && data != null) {
                            // If databaseService is null, nothing is deleted and the row stays in
                            // the list.
                            databaseService?.asyncOp { database: IGlobalDatabase ->
                                val bo =
                                    database.deviceDao().getAll().find { it.name == data.name && it.address == data.address }
                                if (bo != null)
                                    database.deviceDao().delete(bo)
                                // The list change and notifyItemRemoved run on the main thread,
                                // where RecyclerView updates are made.
                                withContext(Dispatchers.Main) {
                                    // The row's current index: the position tag set at bind
                                    // time is stale once an earlier row has been removed.
                                    val index = dataList.indexOf(data)
                                    if (index < 0)
                                        return@withContext
                                    dataList.removeAt(index)
                                    notifyItemRemoved(index)
                                }
                            }
                        }
                    }
                    // Returning true consumes the long press.
                    true
                }
                // Hides the divider on the last row only: with 3 items, rows 0 and 1 show it and
                // row 2 does not.
                dividerIv.isVisible = position != itemCount - 1
            }
        }
    }
}
