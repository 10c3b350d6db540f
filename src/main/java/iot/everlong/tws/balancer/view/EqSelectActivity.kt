/*
 * Lists the EQ presets for one balance function in two tabs and lets the user start a new preset.
 * onCreate reads the FuncBalanceBuss from the intent, binds the list to the view model's dataList
 * and loads tab 0. onResume asks the view model for data each time the screen comes back to the
 * front. The create button collects a name in a dialog and passes a renamed copy of the chosen or
 * default EQ to FuncBalanceBuss.launchBalance.
 */
package iot.everlong.tws.balancer.view

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.zallenex.android.common.utils.setStatusBar
import iot.everlong.tws.api.model.EqBo.Companion.copyEq
import iot.everlong.tws.balancer.model.FuncBalanceBuss
import iot.everlong.tws.balancer.view.adapter.CustomEqAdapter
import iot.everlong.tws.balancer.viewmodel.CustomEqViewModel
import iot.everlong.tws.databinding.ActivityCustomEqBinding
import iot.everlong.tws.tool.ViewModifyUtils

class EqSelectActivity : AppCompatActivity() {
    private val viewHolder by lazy { ActivityCustomEqBinding.inflate(layoutInflater) }
    internal lateinit var funcBuss: FuncBalanceBuss
    internal val viewModel by lazy { ViewModelProvider(this).get(CustomEqViewModel::class.java) }
    private val inputDialog by lazy { InputEqNameDialog() }
    private val eqAdapter by lazy { CustomEqAdapter(viewModel) }

    /**
     * EQ 列表初始化
     */
    private fun initEqList() {
        viewHolder.customEqRv.run {
            adapter = eqAdapter
            layoutManager = LinearLayoutManager(this@EqSelectActivity)
            addItemDecoration(DividerItemDecoration(this@EqSelectActivity, DividerItemDecoration.VERTICAL))
        }
        // Each emission replaces the adapter's whole data set.
        viewModel.dataList.observe(this@EqSelectActivity) {
            eqAdapter.setDataSet(it)
        }
        viewModel.selectEqTab(this, 0)
        viewHolder.eqTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The create button is hidden on tab 1 and shown on the others; a null tab falls
                // back to position 0.
                viewHolder.createEqBtn.visibility = if (tab?.position == 1) View.GONE else View.VISIBLE
                viewModel.selectEqTab(this@EqSelectActivity, tab?.position ?: 0)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
    }

    /**
     * 标题栏信息初始化
     */
    private fun setTitleInfo() {
        // This must run before onResume, which reads funcBuss; a missing or wrongly typed extra
        // makes this cast throw.
        funcBuss = intent.getSerializableExtra("balanceFuncCmd") as FuncBalanceBuss
        viewHolder.titleView.run {
            setTitle(funcBuss.title)
            ViewModifyUtils.setPaddingTop(this, 45)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBar()
        setContentView(viewHolder.root)
        setTitleInfo()
        setCustomEqBtn()
        initEqList()
    }

    /**
     * Requesting here rather than in onCreate reloads the list whenever the user returns to this
     * screen.
     */
    override fun onResume() {
        super.onResume()
        viewModel.requestData(funcBuss)
    }


    private fun setCustomEqBtn() {
        viewHolder.createEqBtn.setOnClickListener {
            // The callback is reassigned on each click; if the dialog gives no EQ, the view
            // model's default is copied under the new name, and isNew is passed through unchanged.
            inputDialog.nextCallback = { newDataName, eqBo, isNew ->
                FuncBalanceBuss.launchBalance(it.context, funcBuss, (eqBo?.copyEq(newDataName) ?: viewModel.defaultEqBo.copyEq(newDataName)), isNew)
            }
            inputDialog.show(this@EqSelectActivity)
        }
    }
}
