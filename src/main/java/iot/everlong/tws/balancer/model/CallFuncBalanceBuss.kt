/*
 * Configures the call-mode balancer, using command codes "35" for data, "34" for reverse and "36"
 * for save, and converting between CallBalance and bytes. It shows the custom call title and turns
 * on the call-algorithm display. Parsed data is narrowed to entries of type 8, and
 * launchCallBalance opens the shared balance flow with a new instance.
 */
package iot.everlong.tws.balancer.model

import android.content.Context

import iot.everlong.tws.R
import iot.everlong.tws.api.model.Balance
import iot.everlong.tws.tool.getString

class CallFuncBalanceBuss : FuncBalanceBuss {

    override val dataCmd: String
        get() = "35"

    override val reverseCmd: String
        get() = "34"

    override val saveCmd: String
        get() = "36"

    /**
     * Any value that is not a CallBalance, null included, gives null instead of bytes.
     */
    override fun balanceToBytes(balance: Balance?): ByteArray? =
            if (balance is CallBalance) CallBalance.toByteArray(balance) else null

    override fun getBalanceData(byteArray: ByteArray?): Balance {
        return CallBalance.createFromByteArray(byteArray).apply {
            // Only entries of type 8 from oDataList are exposed in dataList; a null oDataList
            // leaves dataList null.
            dataList = oDataList?.filter {
                it.type == 8
            }
        }
    }

    override val title: String
        get() = getString(R.string.custom_call)

    override val isShowCallAlgorithm: Boolean
        get() = true

    override fun setGain(balance: Balance?, gain: Float) {
        // Only the single gain field changes, and nothing happens when balance is null.
        balance?.gain = gain
    }

    companion object {

        fun launchCallBalance(context: Context) {
            FuncBalanceBuss.launchBalance(context, CallFuncBalanceBuss())
        }
    }
}
