/*
 * Lists help entries from the global view model and shows a chosen entry in a web view, with the
 * title, web visibility and URL driven by PExplainViewModel LiveData. onCreate shows a loading
 * dialog and requests help info when the global list is empty. It then wires the observers and
 * runs initCheckJump before observing the global list. That list observer dismisses the dialog,
 * refreshes the adapter and resolves any pending autoJumpId. Back presses from both the system and
 * the title bar go through viewModel.back, so an open page is hidden before the activity closes.
 */
package iot.everlong.tws.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding

import iot.everlong.tws.HelperBo
import iot.everlong.tws.R
import iot.everlong.tws.activity.AbstractTitleActivity
import iot.everlong.tws.common.CommonAdapter
import iot.everlong.tws.databinding.ActivityProblemExplainBinding
import iot.everlong.tws.databinding.RvHelpItemBinding
import iot.everlong.tws.dialog.HintDialog
import iot.everlong.tws.tool.getGlobalViewModel

class ProblemAndExplainActivity : AbstractTitleActivity<ActivityProblemExplainBinding, PExplainViewModel>() {
    override fun getViewModelClass(): Class<PExplainViewModel> {
        return PExplainViewModel::class.java
    }

    override fun onCreateViewBinding(parent: ViewGroup): ActivityProblemExplainBinding {
        return ActivityProblemExplainBinding.inflate(layoutInflater, parent, true)
    }

    private val helpAdapter by lazy { HelpDataAdapter() }

    /**
     * Routed through the view model so that an open web page is hidden instead of the activity
     * finishing.
     */
    override fun onBackPressed() {
        viewModel.back(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getGlobalViewModel().apply {
            val helperData = helpList.value
            if (helperData == null || helperData.isEmpty()) {
                // The dialog stays visible until the helpList observer below receives a value.
                HintDialog.show(this@ProblemAndExplainActivity, getString(R.string.dialog_loading))
                requestHelpInfo()
            }
        }

        viewModel.title.run {
            // The value is set before observe, so the observer's first delivery shows the default
            // title.
            value = getString(R.string.problem_explain_title)
            observe(this@ProblemAndExplainActivity) {
                titleViewHolder.titleBar.setTitle(it ?: "")
            }
        }
        viewModel.webStatue.observe(this) {
            viewHolder.contentWebView.visibility = it
        }
        viewModel.showUrl.observe(this) {
            viewHolder.contentWebView.loadUrl(it)
        }

        titleViewHolder.titleBar.setBackBtnClickListener {
            viewModel.back(this)
        }

        viewHolder.helpRecyclerView.apply {
            adapter = helpAdapter
            layoutManager = LinearLayoutManager(this@ProblemAndExplainActivity)
        }
        // This must run before helpList is observed. If the entry is already loaded, the page
        // opens now and autoJumpId stays -1, so the observer's first delivery does not open it a
        // second time.
        viewModel.initCheckJump(intent)
        getGlobalViewModel().helpList.observe(this) {
            HintDialog.dismiss()
            helpAdapter.setDataSet(it)
            // When the list is null or empty, autoJumpId is kept, so a later non-empty value can
            // still resolve it.
            if (viewModel.autoJumpId == -1 || it.isNullOrEmpty()) {
                return@observe
            }
            val helpBo = it.find { o ->
                o.id == viewModel.autoJumpId
            }
            // If no id matches, helpBo is null and an empty URL is shown. autoJumpId is cleared
            // either way, so the jump happens at most once.
            viewModel.jumpToHelpPage(helpBo)
            viewModel.autoJumpId = -1
        }
    }

    inner class HelpDataAdapter : CommonAdapter<HelperBo>() {

        override fun onBindDataForView(viewBinding: ViewBinding, currentData: HelperBo, position: Int) {
            // Only RvHelpItemBinding items get a label, but every item gets the click listener.
            if (viewBinding is RvHelpItemBinding) {
                viewBinding.helpTv.text = currentData.getHelpName()
            }
            viewBinding.root.setOnClickListener {
                viewModel.jumpToHelpPage(currentData)
            }
        }

        override fun createItemViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewBinding {
            return RvHelpItemBinding.inflate(
                layoutInflater,
                parent,
                false
            )
        }
    }

    companion object {
        /**
         * Intent extra key holding the int id of the help entry to open directly.
         */
        const val OPEN_WHO = "openWho"
    }
}
