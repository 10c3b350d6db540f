/*
 * Drives a two-slider settings screen from PSensitiveViewModel. onCreate first hands the launching
 * intent to the view model, then binds its LiveData to the title, the hint labels, the seek bar
 * ranges, the progress and the value labels. Each seek bar gets a listener that turns user drags
 * into absolute values on leftCurrent or rightCurrent, and passes the seek bar to setPressureData
 * when the drag ends. requestData is called last, once every observer and listener is attached.
 */
package iot.everlong.tws.pressure

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.lifecycle.MutableLiveData
import iot.everlong.tws.activity.AbstractTitleActivity
import iot.everlong.tws.databinding.ActivityPressureSensitiveBinding

class PressureSensitiveActivity :
    AbstractTitleActivity<ActivityPressureSensitiveBinding, PSensitiveViewModel>() {
    /**
     * Shared by both seek bars: isFunc1 true selects the func1 bounds and leftCurrent, and false
     * selects the func2 bounds and rightCurrent.
     */
    class SeekBarChangeListenerImpl(
        private val viewModel: PSensitiveViewModel,
        private val isFunc1: Boolean = true
    ) : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Remember whether the latest change came from the user
            seekBar?.tag = fromUser
            // Progress set from code, such as by the leftProgress or rightProgress observers,
            // stops here, so only drags change the current values.
            if (!fromUser) return
            (if (isFunc1) viewModel.leftCurrent else viewModel.rightCurrent).setFuncData(progress,
                if (isFunc1) (viewModel.pressureData.value?.func1Min ?: 0)
                else (viewModel.pressureData.value?.func2Min ?: 0))
        }

        /**
         * Seek bars start at zero, so the offset is shifted by the minimum: with func1Min 10,
         * progress 20 stores 30.
         */
        private fun MutableLiveData<Int>.setFuncData(progress: Int, min: Int) {
            value = progress + min
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            if (seekBar == null) return
            // This runs only when a drag ends, so there is one call per gesture rather than one
            // per progress step, and the tag set above still records whether the last change came
            // from the user.
            viewModel.setPressureData(seekBar)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(viewModel) {
            onCreated(this@PressureSensitiveActivity, this@PressureSensitiveActivity.intent)
            titleLiveData.observe(this@PressureSensitiveActivity, {
                titleViewHolder.titleBar.setTitle(it ?: "")
            })
            func1DesLiveData.observe(this@PressureSensitiveActivity, {
                viewHolder.leftHintTv.text = it ?: ""
            })
            func2DesLiveData.observe(this@PressureSensitiveActivity, {
                viewHolder.rightHintTv.text = it ?: ""
            })
            pressureData.observe(this@PressureSensitiveActivity, {
                // Each bar spans max minus min: func1Min 10 and func1Max 60 give a max of 50, and
                // the listener maps progress 0 to 50 back to values 10 to 60.
                val leftRange = it.func1Max - it.func1Min
                val rightRange = it.func2Max - it.func2Min
                viewHolder.leftSeekBar.setMax(leftRange)
                viewHolder.rightSeekBar.setMax(rightRange)
            })
            leftProgress.observe(this@PressureSensitiveActivity, {
                viewHolder.leftSeekBar.progress = it ?: 0
            })
            rightProgress.observe(this@PressureSensitiveActivity, {
                viewHolder.rightSeekBar.progress = it ?: 0
            })
            leftCurrent.observe(this@PressureSensitiveActivity, {
                viewHolder.leftValueTv.text = "${it ?: 0}"
            })
            rightCurrent.observe(this@PressureSensitiveActivity, {
                viewHolder.rightValueTv.text = "${it ?: 0}"
            })
            with(viewHolder) {
                leftSeekBar.setOnSeekBarChangeListener(
                    SeekBarChangeListenerImpl(
                        viewModel
                    )
                )
                rightSeekBar.setOnSeekBarChangeListener(
                    SeekBarChangeListenerImpl(
                        viewModel,
                        false
                    )
                )
                reverseDefaultBtn.setOnClickListener { setReverseDefaultData(it) }
            }
            requestData()
        }
    }

    override fun getViewModelClass() = PSensitiveViewModel::class.java

    override fun onCreateViewBinding(parent: ViewGroup) =
        ActivityPressureSensitiveBinding.inflate(layoutInflater, parent, true)
}
