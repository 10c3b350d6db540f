/*
 * Runs the home screen for a Bluetooth device: it shows the device name, connection state, battery
 * levels, switch toggles and a function list, and sends user toggles back to MainViewModel.
 * onCreate passes the host activity and its intent to the view model, onBindDataForViews connects
 * the view model's LiveData to the views, onResume asks the view model to connect, and onDestroy
 * disconnects BleManager. The fragment-scoped view model is shared by both adapters' binders and
 * the rename dialog. Observers use viewLifecycleOwner, so they stop when the view is destroyed
 * even though the fragment lives on.
 */
package iot.everlong.tws.main.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zallenex.android.common.adpater.DataAdapter
import com.zallenex.android.common.fragment.AbstractFragment
import com.zallenex.android.common.utils.launch
import com.zallenex.android.common.utils.setMargin
import com.zallenex.android.common.utils.setStatusBar
import com.zallenex.android.common.utils.statusBarHeight
import com.zallenex.android.ulog.ULog
import iot.everlong.tws.R
import iot.everlong.tws.ble.BleManager
import iot.everlong.tws.databinding.WorkFragmentHomeBinding
import iot.everlong.tws.dialog.DeviceDisconnectDialog
import iot.everlong.tws.dialog.ModifyDeviceNameDialog
import iot.everlong.tws.main.MainViewModel
import iot.everlong.tws.main.model.SwitchModel
import iot.everlong.tws.main.view.binder.FuncSettingViewBinder
import iot.everlong.tws.main.view.binder.SwitchViewBinder
import iot.everlong.tws.main.view.binder.funcs.AbstractFunc
import iot.everlong.tws.settings.ProblemAndExplainActivity
import iot.everlong.tws.tool.DividerItemDecoration
import iot.everlong.tws.tool.globalViewModel

class HomeFragment : AbstractFragment<WorkFragmentHomeBinding>() {
    companion object{
        private const val TAG = "HomeFragment"
    }

    /**
     * Shown while the device reports disconnected and dismissed when it reports connected.
     */
    private val disconnectStateDialog by lazy { DeviceDisconnectDialog() }

    /**
     * The first access creates the view model for this fragment and registers the fragment as its
     * data receiver, so registration happens exactly once. The lazy has no locking, so it must be
     * reached from one thread only.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[MainViewModel::class.java].apply {
            registerDataReceiver(this@HomeFragment)
        }
    }

    /**
     * Its binder gets the same view model, so taps on a switch item can go straight to it.
     */
    private val switchDataAdapter: DataAdapter<SwitchModel> by lazy(LazyThreadSafetyMode.NONE) {
        DataAdapter<SwitchModel>().apply {
            addViewBinder(SwitchViewBinder(viewModel))
        }
    }

    private val funcDataAdapter: DataAdapter<AbstractFunc> by lazy(LazyThreadSafetyMode.NONE) {
        DataAdapter<AbstractFunc>().apply {
            addViewBinder(FuncSettingViewBinder(viewModel))
        }
    }

    private val modifyDeviceNameDialog by lazy {
        ModifyDeviceNameDialog(viewModel)
    }

    private fun initFuncRecycleView() {
        viewHolder {
            funcContainerRv.apply {
                adapter = funcDataAdapter
                layoutManager = LinearLayoutManager(context)
                addItemDecoration(DividerItemDecoration(context, 1))
            }
        }
        // Each emission replaces the whole function list rather than merging it.
        viewModel.defaultFuncData.observe(viewLifecycleOwner){ list ->
            viewHolder {
                funcDataAdapter.dataList.setDataWithNotify(list)
            }
        }
    }

    private fun initSwitchRecycleView() {
        viewHolder {
            controlContainerRv.apply {
                adapter = switchDataAdapter
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                switchDataAdapter.dataList.addAllWithNotify(SwitchModel.getDefaultDataList())
            }
            deviceNameTv.setOnClickListener {
                modifyDeviceNameDialog.show(it.context)
            }
        }
        // Updates only the first adapter item whose type matches the incoming data, copying
        // checked and isSupport and refreshing that one row. Data whose type matches no item is
        // ignored.
        viewModel.dataModel.switchObserver.observe(viewLifecycleOwner){ data ->
            ULog.d("SwitchViewBinder", "switchObserver cmd=${data.type} switch=${data.checked}")

            // first item of the same type
            var model: SwitchModel? = null
            // return@forEach only skips to the next element and does not stop the loop. The model
            // == null test is what keeps the first match, so a later item of the same type is not
            // picked.
            switchDataAdapter.dataList.forEach {
                if (model == null && it.type == data.type){
                    model = it
                    return@forEach
                }
            }
            model?.let {
                it.checked = data.checked
                it.isSupport = data.isSupport
                ULog.d("SwitchViewBinder", "target type=${data.type} switch=${data.checked}")
                switchDataAdapter.dataList.refresh(it)
            }
        }
    }

    /**
     * If the fragment has no activity yet, onCreated is not called. Either way, this is where the
     * view model is first created and registered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            viewModel.onCreated(it, it.intent)
        }
    }

    /**
     * The BLE link is dropped whenever this fragment is destroyed. The rename dialog is closed so
     * it does not outlive the screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        BleManager.disconnect()
        modifyDeviceNameDialog.dismiss()
    }

    /**
     * The "connecting" text is only set when there is no link yet. connect is requested on every
     * resume, including when already connected.
     */
    override fun onResume() {
        super.onResume()
        requireActivity().setStatusBar(false)
        if (!BleManager.isConnected()) {
            viewHolder {
                deviceConnectStateTv.text = getString(R.string.conecting)
            }
        }
        viewModel.connect(this)
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): WorkFragmentHomeBinding = WorkFragmentHomeBinding.inflate(inflater, container, false)

    /**
     * Both RecyclerViews get their adapters before any data observer can push items into them.
     */
    override fun WorkFragmentHomeBinding.onBindDataForViews(savedInstanceState: Bundle?) {
        setDeviceBaseInfo()
        setBatteryQuantity()
        setViewSizeAdapter()
        setViewClickListeners()
        initSwitchRecycleView()
        initFuncRecycleView()
        setFuncControlInfo()
    }

    /**
     * Battery values arrive as a list of strings matched by position: index 0 is left, 1 is right,
     * and any later index is the box. A null or empty entry counts as "0". For example, ["80", "",
     * "55"] sets left to 80, right to 0 and box to 55. A non-numeric entry makes toFloat throw. A
     * null list is ignored.
     */
    private fun setBatteryQuantity() {
        viewModel.dataModel.electricQuantity.observe(viewLifecycleOwner) { quantity ->
            if (quantity == null){
                return@observe
            }
            var count = 0
            quantity.forEach {
                val index = count++
                val device = if (it.isNullOrEmpty()){
                    "0"
                }else{
                    it
                }
                viewHolder {
                    when(index){
                        0 -> {deviceLeftBv.setCapacity(device.toFloat())}
                        1 -> {deviceRightBv.setCapacity(device.toFloat())}
                        else -> {deviceBoxBv.setCapacity(device.toFloat())}
                    }
                }
            }
        }
    }

    private fun setDeviceBaseInfo() {
        viewHolder {
            viewModel.dataModel.deviceName.observe(viewLifecycleOwner) {
                deviceNameTv.text = it ?: ""
            }
            // true closes the disconnect dialog and shows "connected". false opens the dialog on
            // the host activity and shows "disconnected".
            viewModel.dataModel.deviceConnectStatue.observe(viewLifecycleOwner) { connect ->
                deviceConnectStateTv.text = if (connect){
                    disconnectStateDialog.dismiss()
                    getString(R.string.connected)
                }else{
                    disconnectStateDialog.show(requireActivity())
                    getString(R.string.disconnected)
                }
            }
        }
    }

    private fun setFuncControlInfo() {
        viewHolder {
            deviceControlContainer.apply {
                // When the global config turns a feature off, its control is marked unsupported
                // and forced to the "-1" state. Turning it on only restores support and leaves the
                // current checked value as it is.
                globalViewModel.supportFunc.observe(viewLifecycleOwner){ support ->
                    spaceControl.let {
                        ULog.d(TAG, "support.funcBo.isOpenSpaceVideo=${support.funcBo.isOpenSpaceVideo}")
                        if (!support.funcBo.isOpenSpaceVideo) {
                            it.supportFunc = false
                            it.setChecked("-1")
                        } else {
                            it.supportFunc = true
                        }
                    }
                    noiseReductionControl.let {
                        ULog.d(TAG, "support.funcBo.isOpenNoiseReduction=${support.funcBo.isOpenNoise}")
                        if (!support.funcBo.isOpenNoise) {
                            it.supportFunc = false
                            it.setChecked("-1")
                        } else {
                            it.supportFunc = true
                        }
                    }
                }
                viewModel.dataModel.spatialAudio.observe(viewLifecycleOwner) { spatialAudio ->
                    spaceControl.setChecked(spatialAudio)
                }
                viewModel.dataModel.noiseReduction.observe(viewLifecycleOwner) { noiseReduction ->
                    noiseReductionControl.setChecked(noiseReduction)
                }
                // Only changes made while the view is pressed, meaning a user touch, are sent to
                // the device. Changes applied by the observers above through setChecked are
                // therefore not echoed back.
                spaceControl.setCheckChangeListener { view, checked ->
                    view?.let {
                        if (it.isPressed){
                            viewModel.setSpatialAudioStatue(checked)
                        }
                    }
                }
                noiseReductionControl.setCheckChangeListener { view, checked ->
                    view?.let {
                        if (it.isPressed){
                            viewModel.setNoiseReductionStatue(checked)
                        }
                    }
                }
            }
        }
    }

    private fun setViewClickListeners() {
        viewHolder {
            // The help entry is clickable and visible only when the config value is exactly 1.
            // Otherwise it stays INVISIBLE, which keeps its layout space.
            val isOpenHelpPage = globalViewModel.getGlobalGrayConfigInstance().isOpenHelpPage
            helperTv.apply {
                if (isOpenHelpPage == 1) {
                    setOnClickListener {
                        this@viewHolder.launch(ProblemAndExplainActivity::class.java)
                    }
                    visibility = View.VISIBLE
                }else{
                    visibility = View.INVISIBLE
                }
            }
        }
    }

    private fun setViewSizeAdapter() {
        viewHolder {
            // Pushes the help text down by the status bar height so it is not drawn under the
            // status bar.
            helperTv.setMargin(top = statusBarHeight)
        }
    }
}
