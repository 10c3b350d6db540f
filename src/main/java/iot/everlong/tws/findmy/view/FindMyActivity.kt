/*
 * Lists the saved devices below a map view. The view model's device list decides whether the list
 * or an empty placeholder is shown, and tapping the placeholder requests the data again. onCreate
 * sets up the observer and the map, then the RecyclerView, and finally issues the first request.
 */
package iot.everlong.tws.findmy.view

import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import iot.everlong.tws.R
import iot.everlong.tws.activity.AbstractTitleActivity
import iot.everlong.tws.databinding.ActivityFindMyBinding
import iot.everlong.tws.findmy.adapter.DevicesAdapter
import iot.everlong.tws.findmy.viewmodel.FindMyViewModel

class FindMyActivity : AbstractTitleActivity<ActivityFindMyBinding, FindMyViewModel>() {
    /**
     * Created on first use in initDeviceRv, or in the list observer if that fires first.
     */
    private val mDeviceAdapter by lazy {
        DevicesAdapter()
    }

    private fun initDeviceRv() {
        viewHolder.deviceRv.run {
            layoutManager = LinearLayoutManager(context)
            adapter = mDeviceAdapter
        }
    }

    private fun initInfo() {
        titleViewHolder.titleBar.setTitle(getString(R.string.location_find))
        viewModel.deviceList.observe(this) {
            // A null or empty list hides the RecyclerView and shows the placeholder. The adapter
            // keeps its previous data while hidden.
            if(it == null || it.isEmpty()) {
                viewHolder.deviceRv.isVisible = false
                viewHolder.emptyCl.isVisible = true
            } else {
                viewHolder.deviceRv.isVisible = true
                viewHolder.emptyCl.isVisible = false
                mDeviceAdapter.setDataSet(it)
            }
        }
        viewHolder.emptyCl.setOnClickListener {
            findDevice()
        }
        // The map starts location updates tied to this activity.
        viewHolder.mapView.startLocation(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initInfo()
        initDeviceRv()
        // Issued last, so the list observer and adapter are in place when results arrive.
        findDevice()
    }

    override fun onCreateViewBinding(parent: ViewGroup): ActivityFindMyBinding {
        val inflate = ActivityFindMyBinding.inflate(
            layoutInflater, parent, true
        )
        return inflate
    }

    private fun findDevice() {
        viewModel.requestDeviceInfo()
    }

    override fun getViewModelClass(): Class<FindMyViewModel> {
        return FindMyViewModel::class.java
    }
}
