/*
 * Edits one numeric equalizer value in a full-screen dialog. The caller sets title, data,
 * inputHint, type and, for per-band edits, position, then calls show(), which copies them into the
 * views on every call. The confirm listener set in onCreate checks the text against a range chosen
 * by type. It then writes the value either to the activity's view model as total gain or to the
 * adapter item at position, which is then refreshed.
 */
package iot.everlong.tws.balancer.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import cn.wandersnail.commons.util.ToastUtils
import iot.everlong.tws.R
import iot.everlong.tws.api.model.Balance
import iot.everlong.tws.common.CommonAdapter
import iot.everlong.tws.databinding.DialogBalanceInputBinding
import iot.everlong.tws.tool.keepOne
import iot.everlong.tws.tool.setStatueBarBottomBarTranslucent

@SuppressLint("SetTextI18n")
class BalanceInputDialog(private val mActivity: BalanceActivity, private val mAdapter: CommonAdapter<Balance.ChildData>) : Dialog(mActivity, R.style.BalanceDialog) {
    private val mViewHolder by lazy { DialogBalanceInputBinding.inflate(LayoutInflater.from(mActivity)) }

    var title: String? = null

    /**
     * The title is only stored here; it reaches the title view when show() runs.
     */
    override fun setTitle(title: CharSequence?) { this.title = title?.toString() }

    var data: String? = null

    var inputHint: String? = null

    /**
     * Adapter index that is edited when type is 0, 1 or 3; other types ignore it.
     */
    var position: Int = 0
        set(engValue) {
            field = engValue
        }
    /**
     * Picks both range and target: 0 is frequency in 20..100000, 1 is Q above 0 up to 5, 3 is band
     * gain in -30..30, and 2 is total gain in -5..5; any other value also goes to total gain, with
     * no range check.
     */
    var type = 0
        set(value) {
            field = value
        }

    init {
        setContentView(mViewHolder.root)
        // With back and outside taps disabled, only the two buttons close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window.setStatueBarBottomBarTranslucent()
    }

    override fun dismiss() {
        super.dismiss()
        // The field is cleared after closing, but show() sets it again from data anyway.
        mViewHolder.contentEdit.text?.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        mViewHolder.sureBtn.setOnClickListener {
            val value = mViewHolder.contentEdit.text.toString().trim()
            if (value.isEmpty()) {
                ToastUtils.showShort(mActivity.getString(R.string.balance_input_not_empty))
                return@setOnClickListener
            }
            // Unparsable text becomes the Int sentinel Int.MAX_VALUE instead of throwing.
            val number: Number = try {
                value.toFloat()
            } catch (e: Exception) {
                Int.MAX_VALUE
            }
            if (type == 1 && (number.toFloat() <= 0 || number.toFloat() > 5)) {
                ToastUtils.showShort(mActivity.getString(R.string.balance_input_out_range))
                return@setOnClickListener
            }
            // Compared after truncation to Int, so 19.9 becomes 19 and is rejected, while 100000.9
            // becomes 100000 and passes.
            if (type == 0 && (number.toInt() < 20 || number.toInt() > 100000)) {
                ToastUtils.showShort(mActivity.getString(R.string.balance_input_out_range))
                return@setOnClickListener
            }
            if (type == 2 && (number.toFloat() < -5 || number.toFloat() > 5)) {
                ToastUtils.showShort(mActivity.getString(R.string.balance_input_out_range))
                return@setOnClickListener
            }
            if (type == 3 && (number.toFloat() < -30 || number.toFloat() > 30)) {
                ToastUtils.showShort(mActivity.getString(R.string.balance_input_out_range))
                return@setOnClickListener
            }
            // A parsed Float never equals the boxed Int sentinel, so only failed parses match
            // here; for types 0 to 3 they were already rejected above, because the sentinel
            // exceeds every upper bound.
            if (number == Int.MAX_VALUE) {
                ToastUtils.showShort(mActivity.getString(R.string.balance_input_unqualified))
                return@setOnClickListener
            } else {
                // Type 2, or any type outside 0..3, sets the total gain and asks the activity to
                // redraw it.
                if (type != 0 && type != 1 && type != 3) {
                    mActivity.viewModel.setTotalGain(number.toFloat().keepOne().toFloat())
                    mActivity.updateTotalGainValue()
                } else {
                    val data = mAdapter.getItem(position)
                    when (type) {
                        0 -> {
                            data?.frequency = number.toFloat().keepOne().toFloat()
                        }
                        1 -> {
                            data?.qValue = number.toFloat().keepOne().toFloat()
                        }
                        3 -> {
                            data?.gainValue = number.toFloat().keepOne().toFloat()
                        }
                    }
                    // The item is changed in place, then the adapter is told which entry to
                    // refresh.
                    mAdapter.notifyTargetDataChange(data)
                }
            }
             // Reached only after a value is stored; every rejection returns early and keeps the
             // dialog open.
             dismiss()
        }
        mViewHolder.cancelBtn.setOnClickListener { dismiss() }
    }

    override fun show() {
        mViewHolder.dialogTitleIv.text = title ?: ""
        mViewHolder.contentEdit.setText(data ?: "")
        if (!data.isNullOrEmpty()) {
            mViewHolder.contentEdit.setSelection(data!!.length) //将光标移至文字末尾
        }
        mViewHolder.contentEdit.hint = inputHint ?: ""
        // The window layout is applied only when the dialog is not yet visible; otherwise only the
        // field contents are refreshed.
        if (!isShowing) {
            window?.attributes?.apply {
                gravity = Gravity.CENTER
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                dimAmount = 0f
            }?.let {
                window?.attributes = it
            }
            window?.decorView?.setPadding(0, 0, 0, 0)
            super.show()
        }
    }


}
