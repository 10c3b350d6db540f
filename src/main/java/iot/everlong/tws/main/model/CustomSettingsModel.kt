/*
 * Supplies the personalized-settings module and builds its list of feature entries. Each entry is
 * added only when a capability flag allows it, and the flags are checked in a fixed order. Most
 * flags come from the FuncBo passed in. The location entry instead reads the global view model's
 * supportFunc value. addCustomSettingsModule skips all of these checks and seeds the module with a
 * location entry alone.
 */
package iot.everlong.tws.main.model

import com.zallenex.android.common.utils.idToString
import com.zallenex.android.ulog.ULog
import iot.everlong.tws.R
import iot.everlong.tws.main.view.binder.funcs.AbstractFunc
import iot.everlong.tws.main.view.binder.funcs.BloodOxygenFunc
import iot.everlong.tws.main.view.binder.funcs.CallBalanceFunc
import iot.everlong.tws.main.view.binder.funcs.CustomBalanceFunc
import iot.everlong.tws.main.view.binder.funcs.CustomNoiseFunc
import iot.everlong.tws.main.view.binder.funcs.CustomSensitivityFunc
import iot.everlong.tws.main.view.binder.funcs.HeartRateFunc
import iot.everlong.tws.main.view.binder.funcs.LocationFunc
import iot.everlong.tws.tool.getGlobalViewModel

/**
 * dataList stays null until a caller assigns it; viewType and title do not depend on it.
 */
data class CustomSettingsModel(var dataList: List<AbstractFunc>? = null) : ModuleModel {

    companion object {
        private const val TAG = "CustomSettingsModel"

        //个性化设置
        fun addCustomSettingsModule(list: MutableList<ModuleModel>) = with(list) {
            // Unlike buildCustomSettingFuncList, this adds a LocationFunc with no support check,
            // so the seeded module always holds exactly that one entry. Through with, the function
            // returns the Boolean from add.
            val customSettingsModel = CustomSettingsModel()
            customSettingsModel.dataList = arrayListOf(LocationFunc())
            add(customSettingsModel)
        }

        //添加个性化设置
        fun buildCustomSettingFuncList(supportFuncBo: SupportFuncBo.FuncBo?): ArrayList<AbstractFunc> {
            // The order of the add calls is the order shown: balance, call balance, noise,
            // sensitivity, heart rate, blood oxygen, then location. When supportFuncBo is null,
            // every flag falls back to false. In that case the list is empty or holds only
            // LocationFunc, because location is decided from global state.
            val list = arrayListOf<AbstractFunc>()
            addCustomBalanceFunc(list, supportFuncBo)
            addCallBalanceFunc(list, supportFuncBo)
            addCustomNoiseFunc(list, supportFuncBo)
            addCustomSensitivityFunc(list, supportFuncBo)
            addHeartRateFunc(list, supportFuncBo)
            addBloodOxygenFunc(list, supportFuncBo)
            addLocationFun(list)
            return list
        }

        private fun addLocationFun(list: ArrayList<AbstractFunc>) {
            // This ignores the supportFuncBo argument and reads the global supportFunc value. A
            // null at any step counts as unsupported.
            val isSupport = getGlobalViewModel().supportFunc.value?.funcBo?.isSupportUwb ?: false
            ULog.d(TAG, "addLocationFun isSupport=$isSupport")
            if (isSupport)
                list.add(LocationFunc())
        }

        private fun addBloodOxygenFunc(list: ArrayList<AbstractFunc>, supportFuncBo: SupportFuncBo.FuncBo?) {
            // This uses the same isSupportHealth flag as the heart-rate check, so the heart-rate
            // and blood-oxygen entries appear together or not at all, with heart rate first.
            val isSupport = supportFuncBo?.isSupportHealth ?: false
            ULog.d(TAG, "addBloodOxygenFunc isSupport=$isSupport")
            if (isSupport)
                list.add(BloodOxygenFunc())
        }

        private fun addHeartRateFunc(list: ArrayList<AbstractFunc>, supportFuncBo: SupportFuncBo.FuncBo?) {
            val isSupport = supportFuncBo?.isSupportHealth ?: false
            ULog.d(TAG, "addHeartRateFunc isSupport=$isSupport")
            if (isSupport)
                list.add(HeartRateFunc())
        }

        private fun addCustomSensitivityFunc(list: ArrayList<AbstractFunc>, supportFuncBo: SupportFuncBo.FuncBo?) {
            // The sensitivity entry depends on isOpenPressure, not on a flag named after
            // sensitivity.
            val isSupport = supportFuncBo?.isOpenPressure ?: false
            ULog.d(TAG, "addCustomSensitivityFunc isSupport=$isSupport")
            if (isSupport)
                list.add(CustomSensitivityFunc())
        }

        private fun addCustomNoiseFunc(list: ArrayList<AbstractFunc>, supportFuncBo: SupportFuncBo.FuncBo?) {
            val isSupport = supportFuncBo?.isOpenCustomNoise ?: false
            ULog.d(TAG, "addCustomNoiseFunc isSupport=$isSupport")
            if (isSupport)
                list.add(CustomNoiseFunc())
        }

        private fun addCallBalanceFunc(list: ArrayList<AbstractFunc>, supportFuncBo: SupportFuncBo.FuncBo?) {
            val isSupport = supportFuncBo?.isOpenUplinkCallBalancing ?: false
            ULog.d(TAG, "addCallBalanceFunc isSupport=$isSupport")
            if (isSupport)
                list.add(CallBalanceFunc())
        }

        private fun addCustomBalanceFunc(list: ArrayList<AbstractFunc>, supportFuncBo: SupportFuncBo.FuncBo?) {
            val isSupport = supportFuncBo?.isOpenBalance ?: false
            ULog.d(TAG, "addCustomBalanceFunc isSupport=$isSupport")
            if (isSupport)
                list.add(CustomBalanceFunc())
        }

    }

    /**
     * The view type is fixed, whatever the contents of dataList.
     */
    override val viewType: Int
        get() = ModuleModel.MODULE_TYPE_CUSTOM_SETTING

    /**
     * The title is resolved from the string resource on every access, not stored.
     */
    override val title: String
        get() = R.string.work_custom_settings.idToString()

}
