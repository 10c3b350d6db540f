/*
 * Screen for uploading an EQ setting, started with a name and byte array as extras. It mirrors the
 * view model's eqName into the name field and sends the typed name and description to
 * uploadEqDataToServer when upload is tapped. It observes uploadStatus to show a success
 * confirmation or failure toasts, and payStatus to show a paying hint and then a result toast.
 * Payment follows upload: confirming the success dialog opens PayCoinDialog wired to paySortCoin,
 * whose progress then arrives through payStatus.
 */
package iot.everlong.tws.balancer.view

import android.os.Bundle
import com.zallenex.android.common.status.State
import com.zallenex.android.common.status.Statue
import com.zallenex.android.common.utils.launch
import com.zallenex.android.common.utils.show
import com.zallenex.android.common.widget.dialog.showConfirmDialog
import com.zallenex.android.ulog.ULog
import iot.everlong.tws.R
import iot.everlong.tws.activity.AbstractTitleActivity
import iot.everlong.tws.balancer.viewmodel.UploadEqViewModel
import iot.everlong.tws.databinding.WorkActivityUploadEqBinding
import iot.everlong.tws.dialog.HintDialog
import iot.everlong.tws.dialog.PayCoinDialog

class UploadEqActivity : AbstractTitleActivity<WorkActivityUploadEqBinding, UploadEqViewModel>(){

    companion object{

        private const val TAG = "UploadEqActivity"

        /**
         * Stores the values under the keys eq_name and eq_value; this activity does not read these
         * extras itself.
         */
        fun launchUploadEqActivity(eqName:String?, eqByteArray:ByteArray?){
            launch(UploadEqActivity::class.java){
                it.putExtra("eq_name" , eqName)
                it.putExtra("eq_value" , eqByteArray)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleViewHolder.titleBar.setTitle(getString(R.string.work_upload_eq_title))

        viewModel.eqName.observe(this){
            // A null name clears the field instead of showing text.
            viewHolder.eqNameInputEdt.setText(it?:"")
        }

        viewModel.uploadStatus.observe(this){ statue->
            ULog.d(TAG, statue)
            when(statue){
                // START makes no UI change; the screen waits for SUCCESS or FAIL.
                Statue.START ->{

                }
                Statue.SUCCESS ->{
                    showConfirmDialog(this@UploadEqActivity, getString(R.string.work_upload_success)){
                        // Only a true result opens the payment dialog; a false result does nothing
                        // further.
                        if(it){
                            /**
                             * 上传成功后，弹出支付对话框
                             */
                            PayCoinDialog.show(this@UploadEqActivity, true, viewModel::paySortCoin)
                        }
                    }
                }
                Statue.FAIL ->{
                    val errorMsg = statue.info
                    // The status info text is shown when present; a null or empty value falls back
                    // to the generic failure string.
                    if(errorMsg.isNullOrEmpty()){
                        show(getString(R.string.work_upload_fail))
                    }else{
                        show(errorMsg)
                    }
                }
                else ->{
                    // Any other status value shows a generic upload error toast.
                    show(R.string.work_upload_eq_error)
                }
            }
        }

        viewModel.payStatus.observe(this){
            if(it == State.Start){
                HintDialog.show(this@UploadEqActivity, getString(R.string.work_paying))
            }else{
                // Every state other than Start closes the hint first, so the hint opened on Start
                // is removed however payment ends; states other than Success and Fail get a
                // generic error.
                HintDialog.dismiss()
                if(it == State.Success){
                   show(R.string.work_pay_success)
                }else if( it == State.Fail) {
                    show(R.string.work_pay_fail)
                }else{
                    show(R.string.work_pay_error)
                }
            }
        }

        viewHolder.uploadBtn.setOnClickListener {
            // Both fields are passed as typed, without trimming.
            viewModel.uploadEqDataToServer(viewHolder.eqNameInputEdt.text.toString(), viewHolder.eqDesInputEdt.text.toString())
        }
    }
}
