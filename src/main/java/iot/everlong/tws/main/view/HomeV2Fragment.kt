/*
 * Shows the home screen as a vertical list of device modules, driven by a HomeV2ViewModel shared
 * through the activity. The view model pushes whole module lists through moduleLiveData. It pushes
 * single add, remove or refresh requests through refreshModuleLiveData, or as a queued batch
 * through waitRefreshModuleLiveData, and all of these go through refreshList on one adapter.
 * Connection status shows or dismisses a disconnect dialog and, once connected, asks for audio
 * permission before registering the AI model. When the view model reports AI as available, a
 * floating ball appears, and tapping it checks the AI state: success opens the chat page,
 * otherwise a message is shown.
 */
package iot.everlong.tws.main.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.petterp.floatingx.assist.helper.FxScopeHelper
import com.zallenex.android.common.adpater.DataAdapter
import com.zallenex.android.common.authority.requestAudioRecordPermission
import com.zallenex.android.common.fragment.AbstractFragment
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.services.ai.AiService
import com.zallenex.android.common.status.Statue
import com.zallenex.android.common.utils.getStatusBarHeight
import com.zallenex.android.common.utils.launch
import com.zallenex.android.common.utils.setStatusBar
import com.zallenex.android.common.utils.setTopMargin
import com.zallenex.android.common.utils.show
import com.zallenex.android.common.utils.ScreenUtils
import com.zallenex.android.ulog.ULog
import iot.everlong.tws.ble.BleManager
import iot.everlong.tws.databinding.FragmentHomeV2Binding
import iot.everlong.tws.dialog.DeviceDisconnectDialog
import iot.everlong.tws.main.model.DeviceStatueModel
import iot.everlong.tws.main.model.ModuleModel
import iot.everlong.tws.main.model.RefreshModuleModel
import iot.everlong.tws.main.view.binder.v2.AboutModuleViewBinder
import iot.everlong.tws.main.view.binder.v2.CustomSettingsModuleViewBinder
import iot.everlong.tws.main.view.binder.v2.DeviceControlModuleViewBinder
import iot.everlong.tws.main.view.binder.v2.DeviceInfoModuleViewBinder
import iot.everlong.tws.main.view.binder.v2.DeviceStatueModuleViewBinder
import iot.everlong.tws.main.view.binder.v2.ElectricalInfoModuleViewBinder
import iot.everlong.tws.main.view.binder.v2.FuncSwitchModuleViewBinder
import iot.everlong.tws.main.view.binder.v2.NREarSelectionModuleViewBinder
import iot.everlong.tws.main.view.decoration.MarginItemDecoration
import iot.everlong.tws.main.viewmodel.HomeV2ViewModel
import iot.everlong.tws.settings.ProblemAndExplainActivity
import iot.everlong.tws.tool.getGlobalViewModel

class HomeV2Fragment : AbstractFragment<FragmentHomeV2Binding>() {

    companion object {
        private const val TAG = "HomeV2Fragment"
    }

    /**
     * One lazily built dialog is reused, so every connection change shows or dismisses the same
     * instance.
     */
    private val disconnectStateDialog by lazy { DeviceDisconnectDialog() }
    /**
     * Creating the adapter also forces viewModel, since several binders capture it. Two binders
     * are registered through static helpers that receive the adapter itself.
     */
    private val moduleDataAdapter: DataAdapter<ModuleModel> by lazy {
        DataAdapter<ModuleModel>().apply {
            addViewBinder(DeviceStatueModuleViewBinder())
            addViewBinder(ElectricalInfoModuleViewBinder())
            addViewBinder(DeviceInfoModuleViewBinder(viewModel))
            DeviceControlModuleViewBinder.addDeviceControlModuleViewBinder(
                this@apply,
                viewModel
            )
            FuncSwitchModuleViewBinder.addFuncSwitchModuleViewBinder(
                this@apply,
                viewModel
            )
            addViewBinder(
                CustomSettingsModuleViewBinder()
            )
            addViewBinder(
                AboutModuleViewBinder()
            )
            addViewBinder(
                NREarSelectionModuleViewBinder(viewModel)
            )
        }
    }


    /**
     * Scoped to the activity, so it can outlive this fragment. The apply block runs once per
     * fragment instance, on first access.
     */
    internal val viewModel by lazy {
        ViewModelProvider(requireActivity())[HomeV2ViewModel::class.java]
            .apply {
                registerDataReceiver(this@HomeV2Fragment)
            }
    }

    /**
     * Keeps repeated true emissions from showAiLiveData from building a second ball.
     */
    private var floatBallShown = false

    private fun initFloatBall() {
        if (floatBallShown) return
        // With no AI service, the flag stays false, so a later true emission tries again.
        ServiceManager.aiService?.let {
            floatBallShown = true
            // Puts the ball halfway down the screen, e.g. a 2400 px screen gives y = 1200f.
            val y = ScreenUtils.getScreenHeight() * 0.5f;
            ULog.d(TAG, "float y=$y")
            FxScopeHelper
                .builder()
                .setLayout(it.getAiFloatBallResId())
                .setOnClickListener {
                    // The AI state check runs from the callback handed to the audio permission
                    // request, not directly on tap.
                    requestAudioRecordPermission(requireActivity()) {
                        viewModel.checkAiActiveState()
                    }
                }
                .setY(y)
                .setEnableEdgeAdsorption(true)
                .build()
                .toControl(requireActivity())
                .show()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Disconnecting here rather than in view teardown keeps the BLE link across view
        // recreation.
        BleManager.disconnect()
    }

    override fun onResume() {
        super.onResume()
        requireActivity().setStatusBar()
        // Runs on every resume, so coming back from another screen asks the view model to connect
        // again.
        viewModel.connectDevice(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Fragment arguments are copied into a fresh Intent, and null arguments become an empty
        // Bundle. This runs before the base class's onViewCreated.
        viewModel.onCreated(
            requireActivity(), Intent()
                .putExtras(
                    arguments ?: Bundle()
                )
        )
        super.onViewCreated(view, savedInstanceState)
    }

    private fun initHelper(binding: FragmentHomeV2Binding) {
        // Pushes the helper text below the status bar by its height.
        binding.helperText.setTopMargin(getStatusBarHeight(), false)
        // Only a value of 1 shows the helper. Any other value makes it INVISIBLE, which keeps its
        // layout space.
        if (getGlobalViewModel().getGlobalGrayConfigInstance().isOpenHelpPage == 1) {
            binding.helperText.visibility = View.VISIBLE
            binding.helperText.setOnClickListener {
                binding.launch(ProblemAndExplainActivity::class.java)
            }
        } else {
            binding.helperText.visibility = View.INVISIBLE
        }
    }

    override fun FragmentHomeV2Binding.onBindDataForViews(savedInstanceState: Bundle?) {
        val binding = this
        initHelper(binding)
        binding.funcListRecycler.apply {
            // With no item animator, per-item refreshes redraw without the default change
            // animation.
            itemAnimator = null
            adapter = moduleDataAdapter
            addItemDecoration(MarginItemDecoration())
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        // Each emission replaces the whole adapter list.
        viewModel.moduleLiveData.observe(viewLifecycleOwner) {
            moduleDataAdapter.dataList.setDataWithNotify(it);
        }
        registerObservers()
        viewModel.showAiLiveData.observe(viewLifecycleOwner) {
            if (it) {
                initFloatBall()
            }
        }
    }


    private fun refreshList(refreshModel: RefreshModuleModel) {
        // refreshType selects the action. Any value besides the two add and remove strings is
        // passed on as the refresh key.
        when (refreshModel.refreshType) {
            "RefreshModuleModel#addItem" -> {
                // Inserts in ascending viewType order: viewType 3 against 5 gives -2, so 3 comes
                // first.
                moduleDataAdapter.dataList.addSortWithNotify(refreshModel.model) { o1, o2 ->
                    return@addSortWithNotify o1.viewType.minus(
                        o2.viewType
                    )
                }
            }

            "RefreshModuleModel#removeItem" -> {
                moduleDataAdapter.dataList.removeWithNotify(refreshModel.model)
            }

            else -> {
                // The model and its refresh type string go to the adapter list's refresh.
                moduleDataAdapter.dataList.refresh(refreshModel.model, refreshModel.refreshType)
            }
        }
    }

    private fun registerObservers() {
        viewModel.connectStatueLiveData.observe(viewLifecycleOwner) {
            when (it) {
                DeviceStatueModel.DEVICE_CONNECTED -> {
                    disconnectStateDialog.dismiss()
                    requestAudioRecordPermission(requireActivity()) {
                        ServiceManager.aiService?.registerAiModel(requireActivity())
                    }
                }

                // Unconnected and failed both show the same dialog; other statuses change nothing
                // here.
                DeviceStatueModel.DEVICE_UNCONNECTED, DeviceStatueModel.DEVICE_CONNECT_FAIL -> {
                    disconnectStateDialog.show(requireActivity())
                }
            }
        }
        viewModel.refreshModuleLiveData.observe(viewLifecycleOwner) { refreshModel ->
            ULog.d(TAG, "refresh ui refreshModel=$refreshModel")
            // Null emissions are ignored.
            refreshModel?.let {
                refreshList(refreshModel)
            }
        }
        // Observed with the fragment, not viewLifecycleOwner, as owner. Every name is forwarded to
        // refreshDeviceName.
        getGlobalViewModel().deviceName.observe(this) {
            ULog.d(TAG, "deviceName=$it")
            viewModel.refreshDeviceName(it)
        }
        viewModel.waitRefreshModuleLiveData.observe(viewLifecycleOwner) {
            // Null or empty batches are skipped, which also covers any empty value the clear below
            // may emit.
            if (it.isNullOrEmpty()) {
                return@observe
            }
            ULog.d(TAG, "waitRefreshModuleLiveData size=${it.size}")
            it.forEach { data ->
                refreshList(data)
            }
            // Clearing after applying keeps the same batch from being replayed on the next
            // observation.
            viewModel.clearWaitRefreshModule()
        }
        viewModel.aiActiveStateLiveData.observe(viewLifecycleOwner) {
            // Anything other than SUCCESS, null included, is shown as its info text.
            if (Statue.SUCCESS == it) {
                ServiceManager.aiService?.jumpAiPage(AiService.PageType.CHAT)
            } else {
                show(it?.info)
            }
        }
    }


}
