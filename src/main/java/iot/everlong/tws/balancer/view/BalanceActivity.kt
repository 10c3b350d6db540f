/*
 * Shows and edits an EQ balance. It reads a FuncBalanceBuss from the launching intent, binds the
 * layout, and mirrors BalanceViewModel LiveData into two RecyclerView adapters, the config-load
 * panel and the upload button. Clicks are forwarded to the view model, and results return through
 * observers that refresh the lists and the total-gain text. Order in onCreate matters: setTitle,
 * called from initViews, assigns funcBuss before initCallAlgorithm, the save-button label and
 * requestDataInfo read it. Permission results go to grantPermissionResultHandle.
 */
package iot.everlong.tws.balancer.view

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.zallenex.android.common.utils.setStatusBar
import com.zallenex.android.ulog.ULog
import iot.everlong.tws.balancer.model.FuncBalanceBuss
import iot.everlong.tws.balancer.view.adapter.BalanceAdapter
import iot.everlong.tws.balancer.view.adapter.CallAlgorithmAdapter
import iot.everlong.tws.balancer.viewmodel.BalanceViewModel
import iot.everlong.tws.databinding.ActivityBalancerBinding
import iot.everlong.tws.tool.DividerItemDecoration
import iot.everlong.tws.tool.ViewModifyUtils
import iot.everlong.tws.tool.getPhoneHeight
import iot.everlong.tws.tool.grantPermissionResultHandle

class BalanceActivity : AppCompatActivity() {

    private var mBalanceAdapter: BalanceAdapter? = null
    private var mCallAlgorithmAdapter: CallAlgorithmAdapter? = null
    /**
     * Inflated on first access without locking; it is used only from lifecycle callbacks and view
     * listeners.
     */
    private val viewHolder by lazy(LazyThreadSafetyMode.NONE) { ActivityBalancerBinding.inflate(layoutInflater) }
    /**
     * Assigned in setTitle; any read before initViews runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var funcBuss: FuncBalanceBuss

    /**
     * Scoped to this activity through ViewModelProvider, so it outlives configuration changes.
     */
    val viewModel by lazy {
        ViewModelProvider(this).get(
            BalanceViewModel::class.java
        )
    }

    private fun initCallAlgorithm(){
        val recyclerView = viewHolder.callAlgorithmContainer.callAlgorithmRv
        // When the flag is off the section stays hidden and no observer is registered for
        // callAlgorithmDataList.
        if(funcBuss.isShowCallAlgorithm){
            viewHolder.callAlgorithmContainer.root.visibility = View.VISIBLE
            recyclerView.layoutManager = LinearLayoutManager(this)
            val callAlgorithmAdapter = CallAlgorithmAdapter(viewModel)
            recyclerView.adapter = callAlgorithmAdapter
            mCallAlgorithmAdapter = callAlgorithmAdapter
            recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, 1))
            viewModel.callAlgorithmDataList.observe(this@BalanceActivity) {
                // An empty list hides the section; a non-empty list is first given to the adapter,
                // then the section is shown.
                viewHolder.callAlgorithmContainer.root.visibility =
                    if (it.isEmpty()) {
                        View.GONE
                    } else {
                        mCallAlgorithmAdapter?.setDataSet(it)
                        View.VISIBLE
                    }
            }
        }else{
            viewHolder.callAlgorithmContainer.root.visibility = View.GONE
        }
    }

    private fun initViews() {
        setTitle()
        mBalanceAdapter = BalanceAdapter(viewHolder, this)
        mBalanceAdapter?.let {
            viewHolder.eqContainer.balanceRecycler.layoutManager = LinearLayoutManager(this)
            viewHolder.eqContainer.balanceRecycler.adapter = it

            //根据不同屏幕设置最大高度
            (viewHolder.eqContainer.balanceRecycler.layoutParams as? ConstraintLayout.LayoutParams)?.let { layoutParams ->
                layoutParams.matchConstraintMaxHeight =
                    (getPhoneHeight() - ViewModifyUtils.getAdapterSize(220))
                viewHolder.eqContainer.balanceRecycler.layoutParams = layoutParams
            }
        }
        // Depends on funcBuss, so it must stay after setTitle.
        viewHolder.eqContainer.customBalanceButton.text = funcBuss.saveBtnText
        ViewModifyUtils.setPaddingTop(viewHolder.titleView, 45)

        //调用算法初始化
        initCallAlgorithm()
    }

    private fun setBalanceInfo() {
        viewModel.balanceData.observe(this) {
            // If dataList is null or empty, oDataList is used and also written back into dataList,
            // so later readers of this object see the same list. If both lists are empty, the
            // adapter receives oDataList as it is.
            val dataList = if (it?.dataList.isNullOrEmpty()) {
                it?.dataList = it?.oDataList
                it?.oDataList
            } else {
                it?.dataList
            }
            mBalanceAdapter?.setDataSet(dataList)
            ULog.d("====test=====","balance gain=${it?.gain}")
            // The total-gain text is refreshed on every balance emission.
            updateTotalGainValue()
        }
    }

    private fun setClickListeners() {
        viewHolder.eqContainer.customBalanceButton.setOnClickListener {
            viewModel.setCustomBalance(this,it)
        }
        viewHolder.eqContainer.reverseBalanceButton.setOnClickListener {
            viewModel.reverseBalance(it)
        }
        viewHolder.eqContainer.totalGainText.setOnClickListener {
            mBalanceAdapter?.setTotalGain()
        }
    }

    private fun setLoadListeners() {
        viewModel.isSupportUpload.observe(this@BalanceActivity) {
            // A true value hides the load-config panel and shows the upload button, and a false
            // value does the reverse.
            viewHolder.loadConfigCl.root.visibility = if (it) View.GONE else View.VISIBLE
            viewHolder.uploadBtn.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewHolder.loadConfigCl.loadEnterButton.setOnClickListener {
            viewModel.loadEnterConfig(this)
        }
        viewHolder.loadConfigCl.loadExitButton.setOnClickListener {
            viewModel.loadOutConfig(this)
        }
        viewModel.configFilePath.observe(this) {
            // A null path is shown as empty text.
            viewHolder.loadConfigCl.configPathText.text = it ?: ""
        }
        viewModel.loadEnterConfigFilePath.observe(this) {
            viewHolder.loadConfigCl.loadEnterConfigPathText.text = it ?: ""
        }
        viewHolder.uploadBtn.setOnClickListener {
            viewModel.launchUploadEqActivity()
        }
    }

    private fun setTitle() {
        val intent = intent
        // The non-null cast throws if the extra is missing or of another type.
        funcBuss = intent.getSerializableExtra("balanceFuncCmd") as FuncBalanceBuss
        viewModel.title.observe(this@BalanceActivity) {
            viewHolder.titleView.setTitle(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBar()
        setContentView(viewHolder.root)
        initViews()
        setClickListeners()
        setBalanceInfo()
        setLoadListeners()

        // The request runs only after every observer above is attached.
        viewModel.requestDataInfo(this,funcBuss)
        viewModel.modifyTitle(viewHolder.titleView)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        grantPermissionResultHandle(this,requestCode,grantResults)
    }

    /**
     * Copies the view model's formatted total gain into the text view. It is called from the
     * balance observer.
     */
    fun updateTotalGainValue(){
        viewHolder.eqContainer.totalGainText.text = viewModel.getTotalGainStr()
    }
}
