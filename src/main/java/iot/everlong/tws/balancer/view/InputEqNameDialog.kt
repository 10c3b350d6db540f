/*
 * Shows a dialog that asks for an EQ name. Empty input and input equal to the default hint text
 * are rejected with a toast. Otherwise the stored custom EQs are searched on an IO coroutine for
 * one with the same name, and the result is handed back on the main thread through nextCallback.
 * After that the field is cleared and the dialog closes.
 */
package iot.everlong.tws.balancer.view

import android.app.AlertDialog
import cn.wandersnail.commons.util.ToastUtils
import com.zallenex.android.common.utils.getString
import com.zallenex.android.common.utils.runInCoroutineScopeIO
import com.zallenex.android.common.widget.dialog.AbstractDialog
import com.zallenex.android.database.api.databaseService
import iot.everlong.tws.R
import iot.everlong.tws.api.model.EqBo
import iot.everlong.tws.databinding.DialogInputEqNameBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InputEqNameDialog(private val initAction: ((DialogInputEqNameBinding) -> Boolean)?=null) : AbstractDialog<DialogInputEqNameBinding>() {

    /**
     * 第三个参数，判断是编辑状态还是创建状态
     */
    var nextCallback : ((String , EqBo? , Boolean)->Unit)? = null

    override fun onSettingDialog(builder: AlertDialog.Builder): AlertDialog.Builder {
        builder.setCancelable(true)
        return builder
    }

    override fun DialogInputEqNameBinding.onBindDataForViews() {
        val binding = this
        // A true result from initAction means the caller set up the views itself, so the default
        // outside-tap and confirm listeners are not attached; null or false falls through.
        if(initAction?.invoke(binding) == true){
            return
        }

        binding.containerLayout.setOnClickListener {
            this@InputEqNameDialog.dismiss()
        }

        binding.sureBtn.setOnClickListener {
            val value = binding.contentEdit.text.toString().trim()
            if(value.isEmpty()){
                ToastUtils.showShort(R.string.input_error_hint)
            }else{
                if(value == getString(R.string.default_hint)){
                    ToastUtils.showShort(R.string.work_default_eq_name_error)
                }else{
                    runInCoroutineScopeIO {
                        // Takes the first stored EQ whose name equals the input exactly, with case
                        // mattering; a null database service or DAO yields null, which the
                        // callback receives as the create case.
                        val eqBo = databaseService?.database?.customEqDao()?.getAll()?.firstOrNull {
                            it.name == value
                        }
                        withContext(Dispatchers.Main){
                            nextCallback?.invoke(value, eqBo ,eqBo != null)
                            binding.contentEdit.text?.clear()
                            this@InputEqNameDialog.dismiss()
                        }
                    }
                }

            }
        }
    }

}
