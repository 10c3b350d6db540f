/*
 * Jump entry labelled with the custom balancer string and the balance icon. A tap delegates to
 * jumpToBalanceActivity with the row's context.
 */
package iot.everlong.tws.main.view.binder.funcs

import android.content.Context
import iot.everlong.tws.R
import iot.everlong.tws.main.MainViewModel
import iot.everlong.tws.tool.getString

class CustomBalanceFunc : AbstractFunc() {
    override val name: String get() {
        return getString(R.string.custom_balancer)
    }

    override val icon: Int get() {
        return R.mipmap.work_ic_balance
    }

    override fun jumpTo(context: Context, viewModel: MainViewModel) {
        viewModel.jumpToBalanceActivity(context)
    }
}
