/*
 * Binds rows of a list of custom EQ presets, each showing a name and a check box that marks the
 * active preset. A full bind sets text, visibility and all listeners, while a bind with payloads
 * only refreshes the check box. Selecting, editing and deleting go through the shared
 * CustomEqViewModel, and selection changes reach rows again through notifyTargetDataChange.
 */
package iot.everlong.tws.balancer.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.zallenex.android.common.utils.idToColor
import com.zallenex.android.common.utils.idToString
import com.zallenex.android.ulog.ULog
import iot.everlong.tws.R
import iot.everlong.tws.api.model.EqBo
import iot.everlong.tws.api.model.EqBo.Companion.copyEq2
import iot.everlong.tws.balancer.model.FuncBalanceBuss
import iot.everlong.tws.balancer.viewmodel.CustomEqViewModel
import iot.everlong.tws.common.CommonAdapter
import iot.everlong.tws.databinding.RvCustomEqItemBinding

class CustomEqAdapter(private val viewModel: CustomEqViewModel) : CommonAdapter<EqBo>() {
    companion object {
        const val TAG = "CustomEqAdapter"
    }

    override fun onBindDataForView(
        viewBinding: ViewBinding,
        currentData: EqBo,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Any non-empty payload list only updates the check box, so the name and listeners from
        // the last full bind stay in place.
        if (viewBinding is RvCustomEqItemBinding && payloads.isNotEmpty()) {
                viewBinding.selectedCbx.isChecked = currentData.checked
        }
    }
    override fun onBindDataForView(viewBinding: ViewBinding, currentData: EqBo, position: Int) {
        if (viewBinding is RvCustomEqItemBinding) {

            viewBinding.eqNameTv.text = currentData.getDisplayName(
                R.string.work_online_eq_tag.idToString(),
                idToColor(R.color.rs_color_BBBBBB)
            )
            // The select handler below keeps this flag in step, setting it on the chosen item and
            // clearing it on the previously checked one.
            viewBinding.selectedCbx.isChecked = currentData.checked


            //显示选中框和选择按钮
            viewBinding.selectedCbx.visibility = View.VISIBLE
            viewBinding.selectBtn.visibility = View.VISIBLE

            //在线EQ的保存推荐EQ的按钮，此处清除监听并隐藏
            viewBinding.saveRecommendEqBtn.setOnClickListener(null)
            viewBinding.saveRecommendEqBtn.visibility = View.GONE

            viewBinding.eqNameTv.setOnClickListener {
                //默认值和推荐值不可编辑
                if (currentData.isDefault() || currentData.isRecommend) {
                    return@setOnClickListener
                }
                //跳转到EQ编辑界面
                FuncBalanceBuss.launchBalance(it.context, viewModel.funcBuss, currentData.copyEq2(), true)
            }

            viewBinding.selectBtn.setOnClickListener {
                // Tapping the preset that is already checked returns before the view model is
                // called.
                val checkedEq = dataList.firstOrNull { eq -> eq.checked }
                if (checkedEq == currentData) {
                    return@setOnClickListener
                }
                // Check flags change only inside the success callback, so a failed setEq leaves
                // the old selection shown.
                viewModel.setEq(it, currentData, successCallback = {
                    currentData.checked = true
                    notifyTargetDataChange(currentData, true.toString())
                    if (checkedEq != null) {
                        checkedEq.checked = false
                        notifyTargetDataChange(checkedEq, false.toString())
                    }
                })

            }
            viewBinding.eqNameTv.setOnLongClickListener {
                ULog.d(TAG, "position=$position currentData=${currentData.name}")
                // The adapter and the position captured at bind time are passed along; returning
                // true consumes the long press so no click follows.
                viewModel.deleteEq(this, it, currentData, position)
                true
            }


        }
    }

    override fun createItemViewBinding(
        layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int
    ): ViewBinding {
        // attachToParent is false because RecyclerView attaches item views itself.
        return RvCustomEqItemBinding.inflate(layoutInflater, parent, false)
    }


}
