/*
 * Binds each equalizer band (Balance.ChildData) into a list row that shows its Q value, frequency
 * and gain. The user can edit a band through a shared input dialog, the plus and minus buttons, or
 * the seek bar. Every edit path writes straight into the bound ChildData object. The buttons then
 * request a partial rebind with the "progress" payload, which refreshes only the gain text and
 * seek bar. The seek bar maps gain to progress as gain*10+300, so -30.0 maps to 0 and 30.0 maps to
 * 600.
 */
package iot.everlong.tws.balancer.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.viewbinding.ViewBinding
import iot.everlong.tws.R
import iot.everlong.tws.api.model.Balance
import iot.everlong.tws.balancer.view.BalanceActivity
import iot.everlong.tws.balancer.view.BalanceInputDialog
import iot.everlong.tws.common.CommonAdapter
import iot.everlong.tws.databinding.ActivityBalancerBinding
import iot.everlong.tws.databinding.RvBalanceItemBinding
import iot.everlong.tws.tool.ViewModifyUtils
import iot.everlong.tws.tool.getString
import iot.everlong.tws.tool.keepOne
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.round

class BalanceAdapter(private var viewHolder: ActivityBalancerBinding, context: BalanceActivity) :
    CommonAdapter<Balance.ChildData>() {
    /**
     * The dialog is created on first use and shared by every row and by setTotalGain, so each
     * caller must set its title, type, hint and data before show(). NONE mode skips locking, which
     * is only correct if the dialog is only touched from one thread.
     */
    private val mInputDialog: BalanceInputDialog by lazy(LazyThreadSafetyMode.NONE) {
        BalanceInputDialog(context, this)
    }

    /**
     * The "0.0" pattern with DOWN rounding truncates to one decimal, so 1.29 becomes "1.2" and
     * -1.29 becomes "-1.2".
     */
    private val mDecimalFormat: DecimalFormat by lazy {
        DecimalFormat("0.0").apply {
            roundingMode = RoundingMode.DOWN
        }
    }

    // Rounds (value + offset) to one decimal place
    private fun keep(value: Float?, offset: Float = 0F): String {
        // Scales by ten, rounds and scales back, so 0.707 gives 7.07, which rounds to 7.0 and is
        // returned as "0.7". kotlin.math.round breaks ties to even, so 0.25 gives "0.2". A null
        // value gives "0".
        return if (value != null) {
            (round((value + offset) * 10) / 10).toString()
        } else {
            "0"
        }
    }


    /**
     * Opens the input dialog for the total gain
     */
    fun setTotalGain() {
        mInputDialog.setTitle(getString(R.string.balance_modify_total_gain))
        // The type codes pair with the dialog titles: 0 is frequency, 1 is Q value, 2 is total
        // gain and 3 is band gain.
        mInputDialog.type = 2
        mInputDialog.inputHint = getString(R.string.balance_input_total_hint)
        // The displayed total gain is read as space-separated tokens, and only the second token is
        // prefilled, so "Total 3.5" gives "3.5". With fewer than two tokens, data keeps whatever
        // the last dialog use left in it.
        if (viewHolder.eqContainer.totalGainText.text.toString().split(" ").size >= 2) {
            mInputDialog.data = viewHolder.eqContainer.totalGainText.text.toString().split(" ")[1]
        }
        mInputDialog.show()
    }


    /**
     * Full bind: sets the texts and seek bar, then installs listeners that capture this band and
     * position.
     */
    override fun onBindDataForView(viewBinding: ViewBinding, currentData: Balance.ChildData, position: Int) {

        // The first row gets no top margin, so each gap between rows comes from the previous row's
        // bottom margin.
        ViewModifyUtils.setDesignMargin(viewBinding.root, top = if (position == 0) 0 else 10, bottom = 10)
        if (viewBinding is RvBalanceItemBinding) {
            viewBinding.qValueText.text = keep(currentData.qValue)
            // Frequencies below 1000 are shown as whole numbers, so 250.7 shows "250". Larger
            // values are divided by 1000, passed through keepOne(4) and suffixed with "k", so 2000
            // is shown in the form "2…k".
            viewBinding.frequencyText.text =
                if (currentData.frequency < 1000) currentData.frequency.toInt().toString() else (currentData.frequency / 1000.0f).keepOne(
                    4
                ) + "k"
            viewBinding.qValueText.setOnClickListener {
                mInputDialog.setTitle(getString(R.string.balance_modify_q_value))
                mInputDialog.type = 1
                mInputDialog.inputHint = getString(R.string.balance_input_q_hint)
                // The dialog receives the row position together with the current value, so the
                // edit can be tied to this band.
                mInputDialog.data = currentData.qValue.toString()
                mInputDialog.position = position
                mInputDialog.show()

            }
            viewBinding.frequencyText.setOnClickListener {
                mInputDialog.setTitle(getString(R.string.balance_modify_frequency))
                mInputDialog.type = 0
                mInputDialog.inputHint = getString(R.string.balance_input_frequency_hint)
                mInputDialog.data = currentData.frequency.toInt().toString()
                mInputDialog.position = position
                mInputDialog.show()
            }
            viewBinding.addText.setOnClickListener {
                // Gain only rises while it is below 30.0. The sum is passed through keepOne(4) and
                // parsed back, so repeated 0.1f steps are re-read from text each time.
                if (currentData.gainValue < 30.0f) {
                    currentData.gainValue += 0.1f
                    currentData.gainValue = currentData.gainValue.keepOne(4).toFloat()
                    // The notification is posted to the row view, so the partial rebind runs on a
                    // later main-thread pass instead of inside the click callback.
                    viewBinding.root.post {
                        notifyItemChanged(position, "progress")
                    }
                }
            }
            viewBinding.gainText.setOnClickListener {
                mInputDialog.setTitle(getString(R.string.balance_modify_gain_value))
                mInputDialog.type = 3
                mInputDialog.inputHint = getString(R.string.balance_input_gain_hint)
                mInputDialog.data = currentData.gainValue.toString()
                mInputDialog.position = position
                mInputDialog.show()
            }

            viewBinding.minusText.setOnClickListener {
                // This mirrors the plus button, with a lower bound of -30.0.
                if (currentData.gainValue > -30.0f) {
                    currentData.gainValue -= 0.1f
                    currentData.gainValue = currentData.gainValue.keepOne(4).toFloat()
                    viewBinding.root.post {
                        notifyItemChanged(position, "progress")
                    }
                }
            }
            viewBinding.gainText.text = "${currentData.gainValue}"
            // toInt truncates toward zero, so a gain of -2.5 gives -25+300 = 275.
            viewBinding.gainSeekBar.progress = (currentData.gainValue * 10 + 300).toInt()
            // set seek bar listener
            viewBinding.gainSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Setting progress in code (here and in the payload bind) also fires this
                    // callback. The fromUser check stops those calls from rewriting the gain. A
                    // user drag to 275 sets the gain to -2.5 and updates the text directly,
                    // without notifying the adapter.
                    if (fromUser) {
                        currentData.gainValue = (progress - 300) / 10.0f
                        viewBinding.gainText.text = "${currentData.gainValue}"
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }
            })
        }
    }


    /**
     * Formats with mDecimalFormat, so the result has one truncated decimal despite the name.
     */
    private fun Float.keepTwoDecimal(): String {
        return mDecimalFormat.format(this)
    }

    override fun onBindDataForView(
        viewBinding: ViewBinding, currentData: Balance.ChildData, position: Int, payloads: MutableList<Any>
    ) {
        if (viewBinding is RvBalanceItemBinding) {
            // Only the "progress" payload is handled, and it refreshes just the gain text and seek
            // bar. Any other payload leaves the row unchanged here.
            if (payloads.contains("progress")) {
                viewBinding.gainText.text = "${currentData.gainValue}"
                viewBinding.gainSeekBar.progress = (currentData.gainValue * 10 + 300).toInt()
            }
        }
    }

    override fun createItemViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ViewBinding {
        // attachToParent is false because the RecyclerView attaches the row itself.
        return RvBalanceItemBinding.inflate(layoutInflater, parent, false)
    }
}
