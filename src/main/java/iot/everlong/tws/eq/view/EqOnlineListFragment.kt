package iot.everlong.tws.eq.view

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.zallenex.android.common.adpater.DataAdapter
import com.zallenex.android.common.databinding.CommonFragmentListContainerBinding
import com.zallenex.android.common.fragment.AbstractToolBarListFragment
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.status.State
import com.zallenex.android.common.status.Statue
import com.zallenex.android.common.utils.HintDialog
import com.zallenex.android.common.utils.setPadding as setPaddingExt
import com.zallenex.android.common.utils.setStatusBar
import com.zallenex.android.common.utils.show
import com.zallenex.android.common.viewmodel.AbstractListViewModel
import com.zallenex.android.common.widget.tab.TabSelectedListenerAdapter
import com.zallenex.android.ulog.ULog
import iot.everlong.tws.R
import iot.everlong.tws.dialog.AuditionEqDialog
import iot.everlong.tws.eq.model.EqOnlineBo
import iot.everlong.tws.eq.model.EqSortBo
import iot.everlong.tws.eq.viewModel.EqOnlineViewModel

/**
 * Toolbar list screen of online EQ entries, backed by EqOnlineViewModel; sort tabs, toolbar right
 * button and item clicks all route requests through that view model.
 */
class EqOnlineListFragment :
    AbstractToolBarListFragment<EqOnlineBo>() {

    /**
     * A getter rather than a stored field, so getTargetVM runs on every access.
     */
    private val targetVM get() = getTargetVM<EqOnlineViewModel>()

    /**
     * Created only on first use; NONE skips locking because it is touched only from LiveData
     * observers on the main thread.
     */
    private val auditionEqDialog by lazy(LazyThreadSafetyMode.NONE) {
        AuditionEqDialog()
    }

    override fun onCreateViewModel(): AbstractListViewModel<EqOnlineBo> {
        // Scoped to this fragment, so the same view model instance is returned across
        // configuration changes.
        return ViewModelProvider(this).get(EqOnlineViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hands the view model the activity and the possibly null arguments before any view
        // binding happens.
        targetVM.onCreated(requireActivity(), arguments)
    }

    override fun onResume() {
        super.onResume()
        requireActivity().setStatusBar()
    }


    override fun CommonFragmentListContainerBinding.onBindData(savedInstanceState: Bundle?) {
        val binding = this
        binding.toolBarView.setToolBarStyle(R.color.rs_color_474747)
        binding.sortTab.addOnTabSelectedListener(object : TabSelectedListenerAdapter<EqSortBo> {
            override fun onTabSelected(tab: TabLayout.Tab?, data: EqSortBo?) {
                // A tab with no EqSortBo falls back to sort type 0.
                val sortType = data?.type ?: 0
                targetVM.requestEqList(
                    sortType,
                    binding.refreshLayout,
                    binding.dynamicLayout
                )
            }
        })
        targetVM.apply {
            // isDelete switches the screen between delete mode (sort tabs hidden, button deletes
            // everything) and browse mode (tabs shown, button opens the user's own EQ list).
            rightBtnState.observe(viewLifecycleOwner, Observer { isDelete ->
                binding.sortTab.visibility = if (isDelete) View.GONE else View.VISIBLE
                binding.toolBarView.setRightButton { textView ->
                    textView.visibility = if (isDelete && !dataAdapter.dataList.isEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

                    textView.text = if (!isDelete) {
                        getString(R.string.work_my_eq_list)
                    } else {
                        getString(R.string.work_all_delete)
                    }
                    textView.apply {
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                        setBackgroundResource(R.drawable.shape_error_bg)
                        setPaddingExt(9, 3, 9, 3)
                    }
                    // The branch uses the isDelete value from the emission that set this listener,
                    // so each new rightBtnState value reinstalls it.
                    textView.setOnClickListener {
                        if (isDelete) {
                            deleteEq(it.context, R.string.rs_sure_all_delete)
                        } else {
                            goMyEqListPage()
                        }
                    }
                }
            })
            // START only opens a hint dialog; every other status ends in a message, and SUCCESS
            // also updates the list first.
            deleteEqLiveData.observe(viewLifecycleOwner, Observer { statue ->
                if (statue === Statue.START) {
                    HintDialog.show(requireActivity(), statue.info)
                } else {
                    if (statue === Statue.SUCCESS) {
                        if (statue.other != null) {//有子项
                            // as? gives null if the payload is not an EqOnlineBo.
                            dataAdapter.dataList.removeWithNotify(statue.other as? EqOnlineBo)
                        } else {
                            // A SUCCESS with no payload is treated as a delete-all, so the button
                            // is hidden and the list is requested again.
                            binding.toolBarView.setRightButton { textView ->
                                textView.visibility = View.GONE
                            }
                            // No sort type is passed here, so the view model's default applies.
                            requestEqList(
                                refreshLayout = binding.refreshLayout,
                                dynamicLayout = binding.dynamicLayout
                            )
                        }
                    }
                    show(statue.info)
                }
            })
        }
        targetVM.title.observe(
            viewLifecycleOwner,
            Observer { title -> binding.toolBarView.setTitle(title) })
        // A non-null EQ means the trial may start, and its eqValue is handed to the audition
        // dialog; null shows the trial failure message.
        targetVM.tryPayStatue
            .observe(viewLifecycleOwner, Observer { eq ->
                if (eq != null) {
                    auditionEqDialog.show(requireActivity(), eq.eqValue)
                } else {
                    show(R.string.work_eq_try_fail)
                }
            })

        targetVM.apply {
            // Each emission carries a sort type and refetches the list into the same refresh and
            // dynamic layouts.
            reloadDataLiveData.observe(viewLifecycleOwner, Observer {
                ULog.d("AbstractListViewModel", "reloadDataLiveData sortType=$it")
                requestEqList(it, binding.refreshLayout, binding.dynamicLayout)
            })

            downloadPayStatue.observe(viewLifecycleOwner, Observer { state ->
                val data = state.eq
                // The download starts only when both the success flag is set and an EQ is present;
                // otherwise the state's message is shown.
                if (state.isSuccess && data != null) {
                    downloadEqToLocal(data)
                } else {
                    show(state.message)
                }
            })

            downloadEqStatue.observe(viewLifecycleOwner, Observer { state ->
                if (state == State.Success) {
                    show(R.string.work_eq_download_success)
                } else {
                    show(R.string.work_eq_download_fail)
                }
            })
        }

        targetVM.sortTabData.observe(viewLifecycleOwner, Observer {
            // Tabs are appended without clearing the existing ones. The first tab added to an
            // empty TabLayout becomes selected, which fires onTabSelected and makes the first list
            // request.
            it?.forEach { sort ->
                binding.sortTab.apply {
                    newTab().apply {
                        // The tag holds the EqSortBo for this tab.
                        tag = sort
                        text = sort.name
                    }.let {
                        addTab(it)
                    }
                }
            }
        })
    }

    override fun DataAdapter<EqOnlineBo>.onAddItemsViewBinder() {
        // Each row binder reports clicks back through clickHandle.
        addViewBinder(
            EqOnlineItemBinder(targetVM as EqOnlineViewModel, this@EqOnlineListFragment::clickHandle)
        )
    }

    internal fun goMyEqListPage() {
        // If no user service is available, nothing happens and no message is shown.
        ServiceManager.userService?.apply {
            if (isLogin()) {
                // Opens the list again for the logged-in user's id, titled as the user's own EQ
                // list.
                EqOnlineListActivity.launchEqOnlineList(
                    userId,
                    getString(R.string.work_my_eq_list)
                )
            } else {
                show(R.string.work_not_login)
            }
        }
    }

    /**
     * The flag chooses between a trial listen and a download of the item; position is not passed
     * on.
     */
    internal fun clickHandle(isTryListener: Boolean, data: EqOnlineBo, position: Int) {
        targetVM.auditionOrDownloadEq(
            requireContext(),
            isTryListener,
            data
        )
    }

    override fun isBackButton(): Boolean {
        return true
    }

    override fun getItemDivider(): RecyclerView.ItemDecoration? {
        // null means the list gets no item divider.
        return null
    }

    override fun isInitRequestData(): Boolean {
        // No request is made on creation; the first load comes from tab selection.
        return false
    }

    /**
     * Paging is turned on only when the view model is not showing the user's own list.
     */
    override fun isEnableLoadMore(): Boolean {
        //我的EQ列表的时候不允许加载更多
        return !targetVM.isMyEqList()
    }
}
