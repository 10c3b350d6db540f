/*
 * Defines the contract each balancer mode fulfils: command strings, byte conversion, a title, a
 * save label, flags read by the balance screens, and how gain is applied. The interface is
 * Serializable so that launchBalance can pass the mode itself in an Intent extra. The receiving
 * screen then uses that mode to parse, encode and label data.
 */
package iot.everlong.tws.balancer.model

import android.content.Context

import iot.everlong.tws.R
import iot.everlong.tws.api.model.Balance
import iot.everlong.tws.api.model.EqBo
import iot.everlong.tws.balancer.view.BalanceActivity
import iot.everlong.tws.balancer.view.EqSelectActivity
import iot.everlong.tws.tool.getString
import iot.everlong.tws.tool.launchWithTwsStatue

import com.zallenex.android.common.utils.idToString

import java.io.Serializable

interface FuncBalanceBuss : Serializable {

    val dataCmd: String
    val reverseCmd: String
    val saveCmd: String
    /**
     * Defaults to "04"; neither shown mode overrides it.
     */
    val connectStatueCmd: String
        get() = "04"

    fun balanceToBytes(balance: Balance?): ByteArray?

    fun getBalanceData(byteArray: ByteArray?): Balance?

    val title: String
        get() = getString(R.string.custom_balancer)

    val saveBtnText: String
        get() = R.string.work_save_call_balancer.idToString()

    /**
     * 当前音效算是否只能保存到本地
     */
    val isOnlySaveToDatabase: Boolean
        get() = false

    /**
     * 是否支持上传eq 设置
     */
    val isSupportUpload: Boolean
        get() = false

    val isShowCallAlgorithm: Boolean
        get() = false

    /**
     * Each mode decides which gain fields the value reaches.
     */
    fun setGain(balance: Balance?, gain: Float)

    companion object {

        fun launchBalance(
                context: Context,
                funcBalanceBuss: FuncBalanceBuss,
                eqBo: EqBo? = null, isModify: Boolean = false
        ) {
            // A database-only mode started without an EqBo opens EqSelectActivity first; every
            // other case opens BalanceActivity. For example, the music mode with eqBo null goes to
            // EqSelectActivity, while the call mode always goes to BalanceActivity because its
            // flag is false.
            context.launchWithTwsStatue(if (funcBalanceBuss.isOnlySaveToDatabase && eqBo == null) EqSelectActivity::class.java else BalanceActivity::class.java) {
                putExtra("eqObj", eqBo)
                putExtra("isModifyQu", isModify)
                // The mode object travels under "balanceFuncCmd", so implementations and their
                // fields must stay serializable.
                putExtra("balanceFuncCmd", funcBalanceBuss)
            }
        }
    }
}
