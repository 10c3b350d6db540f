/*
 * Provides the app-specific side of the routed WorkService: the home tab setup, navigation to a
 * few activities, and the home fragment. It also exposes feature flags and AI availability. The
 * flags are read from the gray config held by globalViewModel, and updateGlobalConfig asks that
 * view model to request a fresh copy. AI use is gated in two steps: isSupportAi needs a live BLE
 * connection and classic Bluetooth support, and isUserAi then also needs AiUseHelper to report
 * SUCCESS.
 */
package iot.everlong.tws.serivce

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.zallenex.android.common.model.data.GrayConfigSwitch
import com.zallenex.android.common.services.FragmentProvider
import com.zallenex.android.common.services.MainPageTabProvider
import com.zallenex.android.common.services.work.WorkService
import com.zallenex.android.common.status.Statue
import com.zallenex.android.common.utils.getString
import com.zallenex.android.common.utils.launch

import iot.everlong.tws.BaseApplication
import iot.everlong.tws.R
import iot.everlong.tws.ble.BleManager
import iot.everlong.tws.eq.view.EqOnlineListActivity
import iot.everlong.tws.feedback.FeedBackActivity
import iot.everlong.tws.main.MainActivity
import iot.everlong.tws.main.view.HomeV2Fragment
import iot.everlong.tws.more.view.MoreActivity
import iot.everlong.tws.tool.AiUseHelper
import iot.everlong.tws.tool.globalViewModel

/**
 * 一些弱化的方法，一些APP的发布，没有那么重要的信息
 */
@Route(path = "/work/service")
class WorkServiceImpl : WorkService {
    /**
     * Closing the main activity is signalled by posting true to a shared view model field; whoever
     * observes that field does the actual finish.
     */
    override fun finishMainActivity() {
        BaseApplication.getInstance().globalViewModel.mainActivityFinish.postValue(
            true
        )
    }

    /**
     * Builds the tab from a selected icon, an unselected icon, a label, a fragment and the tag
     * "tab#home". The fragment comes from getTargetFragment(HOME), which here only delegates to
     * the interface default.
     */
    override fun getMainPageTab(): MainPageTabProvider.MainPageTab {
        return MainPageTabProvider.MainPageTabConfig(
            R.mipmap.work_ic_ear_sel, R.mipmap.work_ic_ear_no, getString(R.string.work_home_ear),
            getTargetFragment(
                WorkService.PageType.HOME
            ), "tab#home"
        )
    }

    /**
     * Returns false when disconnected. It also returns false when supportFunc has no value or its
     * funcBo is null, so an unloaded capability list counts as unsupported.
     */
    override fun isSupportAi(): Boolean {
        if (!BleManager.isConnected()) return false
        val isSupport = globalViewModel.supportFunc.value?.funcBo?.isClassicBtSupported ?: false
        return isSupport
    }

    /**
     * Only FEEDBACK, MORE and EQ_ONLINE_LIST open an activity. Any other type does nothing. The
     * optional action receives the Intent before launch.
     */
    override fun jumpTo(activityType: WorkService.ActivityType, action: ((Intent) -> Unit)?) {
        when (activityType) {
            WorkService.ActivityType.FEEDBACK -> {
                launch(FeedBackActivity::class.java, action)
            }

            WorkService.ActivityType.MORE -> {
                launch(MoreActivity::class.java, action)
            }

            WorkService.ActivityType.EQ_ONLINE_LIST -> {
                launch(EqOnlineListActivity::class.java, action)
            }

            else -> {

            }
        }
    }

    override fun getTargetFragment(type: WorkService.PageType): Fragment? {
        return super.getTargetFragment(type)
    }

    override fun getGrayConfigSwitch(): GrayConfigSwitch {
        return globalViewModel.getGlobalGrayConfigInstance()
    }

    /**
     * Can be null when the gray config carries no share code.
     */
    override fun getShareCodeUrl(): String? {
        return getGrayConfigSwitch().shareTwoDimensionalCode
    }

    override fun init(context: Context?) {
        super.init(context)
    }

    /**
     * Unlike isSupportAi, this does not check the BLE connection. It reports the last known
     * capability even while disconnected.
     */
    override fun isClassicBtSupported(): Boolean {
        return globalViewModel.supportFunc.value?.funcBo?.isClassicBtSupported ?: false
    }

    /**
     * The config stores flags as integers, and only exactly 1 means on. For example, 0 or 2 both
     * return false.
     */
    override fun isOpenComment(): Boolean {
        return getGrayConfigSwitch().isOpenComment == 1
    }

    override fun isOpenNotification(): Boolean {
        return getGrayConfigSwitch().isOpenNotification == 1
    }

    override fun isShowPayCode(): Boolean {
        return getGrayConfigSwitch().isShowPayCode == 1
    }

    override fun isTodayConnectedDevice(): Boolean {
        return globalViewModel.isCurrConnectedDeviceState()
    }

    /**
     * For example: connected with classic Bluetooth supported, but AiUseHelper returns anything
     * other than SUCCESS, gives false.
     */
    override fun isUserAi(): Boolean {
        isSupportAi().let {
            if (!it) return false
        }
        val aiUseHelperState = AiUseHelper.isUseAi()
        return aiUseHelperState == Statue.SUCCESS
    }

    /**
     * Each HOME request creates a new HomeV2Fragment. Every other page type yields null.
     */
    override fun onCreateFragment(pageType: FragmentProvider.PageType): Fragment? {
        return when (pageType) {
            WorkService.PageType.HOME -> {
                // 返回主页的Fragment
                return HomeV2Fragment()
            }

            else -> null
        }
    }

    override fun toMainActivity(action: ((Intent) -> Unit)?) {
        launch(MainActivity::class.java, action)
    }

    /**
     * Starts a new gray-config request through the view model with the argument false. Later
     * getGrayConfigSwitch calls see whatever the view model then holds.
     */
    override fun updateGlobalConfig() {
        globalViewModel.requestGlobalGrayConfig(false)
    }
}
