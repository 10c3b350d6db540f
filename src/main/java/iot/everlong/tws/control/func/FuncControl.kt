/*
 * Describes one switchable function to FuncControlActivity: a title resource, switch labels, a
 * current state code, and change and receive command codes. launchFuncControl puts the instance
 * into the launch intent as an extra, which needs Serializable.
 */
package iot.everlong.tws.control.func

import android.content.Context
import iot.everlong.tws.control.FuncControlActivity
import iot.everlong.tws.main.model.SupportFuncBo
import iot.everlong.tws.tool.launchWithTwsStatue
import java.io.Serializable

interface FuncControl : Serializable {
    /**
     * 获取标题
     * */
    fun getTitle(): Int

    /**
     * 获取开关列表
     * */
    fun getSwitchNameList(): List<String>

    /**
     * 获取开关状态
     * */
    fun getSwitchStatue(supportFuncBo: SupportFuncBo? = null): String


    /**
     * 切换
     * */
    fun getChangeCmd(): String

    /**
     * 接收状态
     * */
    fun getReceiverCmd(): String

    companion object {
        /**
         * Extra key that launchFuncControl stores the instance under.
         */
        internal const val FUNC_CONTROL = "funcControl"


        fun launchFuncControl(context: Context, funcControl: FuncControl) {
            context.launchWithTwsStatue(FuncControlActivity::class.java) {
                putExtra(FUNC_CONTROL, funcControl)
            }
        }
    }
}
