/*
 * Backs a screen that lists shared EQ presets: either the public online list or one user's works.
 * It also handles deleting, paying for, auditioning and downloading them. onCreated must run
 * first, because it reads the bundle into queryUserId, and that decides whether createRequest asks
 * for the sorted online list or the user's list. requestEqList feeds the inherited paging through
 * createRequest, onResponseHandle and isNoMoreData, while each action runs a network flow in
 * viewModelScope and reports only through the LiveData fields. Paid access is remembered locally
 * per EQ id, and a downloaded EQ is stored in the custom EQ table under the composite name from
 * getNewEqName.
 */
package iot.everlong.tws.eq.viewModel

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zallenex.android.common.network.ApiServiceManager
import com.zallenex.android.common.network.body.PageListBody
import com.zallenex.android.common.network.body.Response
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.status.State
import com.zallenex.android.common.status.Statue
import com.zallenex.android.common.utils.HintDialog
import com.zallenex.android.common.utils.getString
import com.zallenex.android.common.utils.idToString
import com.zallenex.android.common.utils.show
import com.zallenex.android.common.viewmodel.AbstractListViewModel
import com.zallenex.android.common.widget.dialog.showConfirmDialog
import com.zallenex.android.common.widget.dynamic.DynamicLayout
import com.zallenex.android.database.api.databaseService
import com.zallenex.android.ulog.ULog
import com.scwang.smart.refresh.layout.api.RefreshLayout
import iot.everlong.tws.R
import iot.everlong.tws.api.ApiService
import iot.everlong.tws.api.model.EqBo
import iot.everlong.tws.api.request.DeleteEqRequestBody
import iot.everlong.tws.api.request.EqListRequestBody
import iot.everlong.tws.api.request.PayEqRequestBody
import iot.everlong.tws.balancer.model.MusicBalance
import iot.everlong.tws.ble.BleManager
import iot.everlong.tws.eq.model.EqOnlineBo
import iot.everlong.tws.eq.model.EqSortBo
import iot.everlong.tws.eq.storage.getDownloadPayStatue
import iot.everlong.tws.eq.storage.getTryListenerPayStatue
import iot.everlong.tws.eq.storage.saveDownloadPayStatue
import iot.everlong.tws.eq.storage.saveTryListenerPayStatue
import iot.everlong.tws.tool.DataParser
import iot.everlong.tws.tool.globalViewModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

/**
 * Supplies the request, response parsing and end-of-paging hooks required by
 * AbstractListViewModel, plus the EQ actions the list screen triggers.
 */
class EqOnlineViewModel : AbstractListViewModel<EqOnlineBo>() {

    companion object {
        private const val TAG = "EqOnlineViewModel"

        /**
         * 在线EQ标题
         */
        const val ONLINE_EQ_TITLE = "onlineEqTitle"

        /**
         * 要显示谁的作品
         */
        const val QUERY_USER_ID = "queryUserId"

        /**
         * 是支持试听功能
         */
        fun isSupportTryListener(): Boolean =
            globalViewModel.supportFunc.value?.funcBo?.isSupportTryListener ?: false
    }

    /**
     * 在线EQ标题
     */
    val title: MutableLiveData<String> by lazy {
        MutableLiveData()
    }

    /**
     * 标题栏右侧按钮状态
     */
    val rightBtnState: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    /**
     * 排序
     */
    private var sortType = 0

    /***
     * 试听支付状态
     */
    val tryPayStatue: MutableLiveData<EqOnlineBo> by lazy {
        // Holds the EQ to audition once playing is allowed, or null after a failed audition
        // payment; auditionOrDownloadEq sets it directly when no charge applies.
        MutableLiveData()
    }

    /**
     * 下载EQ支付状态
     */
    val downloadPayStatue: MutableLiveData<DownloadEqState> by lazy {
        // Result of the download step: a success carries the EQ and the server message, a failure
        // carries text to show, including the already-downloaded case posted from a background
        // thread.
        MutableLiveData()
    }

    /**
     * 下载EQ到本地状态
     */
    val downloadEqStatue: MutableLiveData<State> by lazy {
        // Outcome of writing a downloaded EQ into the local database: Success, Fail when the data
        // can't be turned into a balance, Error when the coroutine throws.
        MutableLiveData()
    }

    /***
     * 重新加载列表数据
     */
    val reloadDataLiveData: MutableLiveData<Int> by lazy {
        // Carries the current sortType whenever a payment changes list data, so the screen can
        // reload with the same order.
        MutableLiveData()
    }

    /**
     * 删除EQ状态
     */
    val deleteEqLiveData: MutableLiveData<Statue> by lazy {
        // Moves to START when a delete begins, then to SUCCESS or FAIL; on success the message
        // also carries the deleted EQ, which is null for the eq-less request.
        MutableLiveData()
    }

    /**
     * 排序数据
     */
    val sortTabData: MutableLiveData<ArrayList<EqSortBo>> by lazy {
        // Each tab pairs a label with the order number 0, 1 or 2, the values requestEqList stores
        // as sortType.
        MutableLiveData(
            arrayListOf(
                EqSortBo(idToString(R.string.work_sort_default), 0),
                EqSortBo(idToString(R.string.work_sort_create_time), 1),
                EqSortBo(idToString(R.string.work_sort_download_count), 2)
            )
        )
    }

    /**
     * 查询的是谁的EQ,-1表示在线模式
     */
    private var queryUserId = -1

    /**
     * 删除EQ实际操作
     */
    private fun doDeleteEq(eq: EqOnlineBo?) {
        // START goes out before the request so the screen can show progress; a null eq sends flag
        // "0" with no id, a given eq sends "1" with its id.
        deleteEqLiveData.value = Statue.START.toMessage(getString(R.string.rs_deleting))
        viewModelScope.launch {
            ApiServiceManager.getApiService(ApiService::class.java)
                .deleteEq(
                    DeleteEqRequestBody(
                        if (eq == null) "0" else "1",
                        eq?.id?.toString()
                    ).toMultipartBody()
                ).flowOn(Dispatchers.IO)
                .catch {
                    ULog.e(TAG, it)
                    deleteEqLiveData.value = Statue.FAIL.toMessage(getString(R.string.rs_delete_fail))
                }
                .onCompletion {
                    // Runs after both success and failure, so the hint dialog closes either way.
                    HintDialog.dismiss()
                }
                .collectLatest {
                    // A null reply or one without a message gives the generic delete-fail text;
                    // otherwise the server message is shown with the code appended, e.g. message
                    // "busy" and code 5 give "busy[5]".
                    deleteEqLiveData.value = if (it?.success == true)
                        Statue.SUCCESS.toMessage(getString(R.string.rs_delete_success), eq)
                    else if (it?.message.isNullOrEmpty())
                        Statue.FAIL.toMessage(getString(R.string.rs_delete_fail))
                    else
                        Statue.FAIL.toMessage("${it?.message}[${it?.code}]")
                }
        }
    }

    /**
     * 返回新的EQ名字
     */
    private fun getNewEqName(eq: EqOnlineBo): String {
        // The result is the local database key for a downloaded EQ, checked in
        // auditionOrDownloadEq and written in downloadEqToLocal, so both depend on this exact
        // format; e.g. name "Bass", id 7, userId 3 give
        // "Bass#_eqSplitCharacter_#7#_eqSplitCharacter_#3".
        return "${eq.name}#_eqSplitCharacter_#${eq.id}#_eqSplitCharacter_#${eq.userId}"
    }

    /**
     * 试听或下载，未登录、未连接设备、不支持则会给出提示
     * @param isTryListener true试听，false下载
     */
    fun auditionOrDownloadEq(
        context: Context,
        isTryListener: Boolean,
        data: EqOnlineBo
    ) {
        //检测用户是否登录
        val userService = ServiceManager.userService
        // Only an explicit false stops here; with no user service the check passes.
        if (userService?.isLogin() == false) {
            show(R.string.work_not_login)
            return
        }
        //检测设备是否连接
        if (!BleManager.isConnected()) {
            show(R.string.work_device_not_connect)
            return
        }
        //检测是否是支持试听EQ
        if (isTryListener && !isSupportTryListener()) {
            show(R.string.work_eq_try_listener_error)
            return
        }
        // A null login id counts as not being the author, so the price rules below still apply.
        val loginUserId = ServiceManager.userService?.userId
        if (isTryListener) {
            //检测是否需要支付试听费用
            if ((loginUserId == null || data.userId != loginUserId) && data.auditionPrice > 0 && !getTryListenerPayStatue(data.id)) {
                // Charging is skipped for the viewer's own EQ, a zero price, or an id already
                // recorded as paid; otherwise payment starts only after the user confirms, and a
                // refusal does nothing.
                context.showConfirmDialog(
                    context.getString(
                        R.string.work_eq_try_pay_coin,
                        data.auditionPrice.toString()
                    )
                ) {
                    if (it) {
                        auditionEqPay(data)
                    }
                }
                return
            }
        } else {
            //检测是否需要支付下载费用
            if ((loginUserId == null || data.userId != loginUserId) && data.downloadPrice > 0 && !getDownloadPayStatue(data.id)) {
                context.showConfirmDialog(
                    context.getString(
                        R.string.work_eq_download_pay_coin,
                        data.downloadPrice.toString()
                    )
                ) {
                    if (it) {
                        downloadEqPay(data)
                    }
                }
                return
            }
            //检测EQ是否在本地已经存在
            viewModelScope.launch(Dispatchers.IO) {
                val newName = getNewEqName(data)
                // Runs on IO because it loads every stored custom EQ to match by name; a match is
                // reported as a failure with the already-downloaded text, via postValue since this
                // is off the main thread.
                if (databaseService?.database?.customEqDao()?.getAll()
                        ?.firstOrNull { it.name == newName } != null
                ) {
                    //该Eq已经下载过了
                    downloadPayStatue.postValue(
                        DownloadEqState(
                            isSuccess = false,
                            message = getString(R.string.work_eq_downloaded)
                        )
                    )
                } else {
                    // Switches back to Main before calling downloadEqPay, whose collector writes
                    // LiveData with setValue.
                    withContext(Dispatchers.Main) {
                        downloadEqPay(data)
                    }
                }
            }
            // The download branch always returns here, so only the audition path reaches the
            // direct set below.
            return
        }
        //无需支付，直接试听
        tryPayStatue.value = data
    }

    /**
     * Online mode passes page and sortType to getEqList; user mode sends only queryUserId, so
     * page, size and sort have no effect there. The unchecked cast lets both endpoints share one
     * return type.
     */
    override fun createRequest(pageCount: Int, size: Int): Flow<Response<PageListBody<EqOnlineBo>>> {
        val apiService = ApiServiceManager.getApiService(ApiService::class.java)
        return (if (queryUserId == -1)
        //要显示在线EQ
            apiService.getEqList(page = pageCount, orderType = sortType)
        else
        //要显示我的EQ
            apiService.eqList(
                EqListRequestBody(
                    queryUserId
                ).toMultipartBody()
            )) as Flow<Response<PageListBody<EqOnlineBo>>>
    }

    /**
     * 删除EQ
     * @param eq      要删除的EQ数据
     */
    fun deleteEq(context: Context, @StringRes deleteHint: Int, eq: EqOnlineBo? = null) {
        // Returns without a dialog when the current state equals START.
        if (deleteEqLiveData.value == Statue.START) {
            //正在删除中
            return
        }
        // Nothing is sent unless the user confirms.
        context.showConfirmDialog(getString(deleteHint)) {
            if (it) {
                doDeleteEq(eq)
            }
        }
    }

    /**
     * 下载EQ到本地
     */
    fun downloadEqToLocal(data: EqOnlineBo) {
        // Any exception in the work below, including a parse failure, is logged and reported as
        // State.Error.
        val exceptionHandler = CoroutineExceptionHandler { _, e ->
            ULog.e(TAG, e)
            downloadEqStatue.postValue(State.Error)
        }
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            val newName = getNewEqName(data)
            // Only parsed type "33" is accepted; any other type posts Fail without touching the
            // database.
            val parse = DataParser(data.eqValue)
            if (parse.type == "33") {
                val bo = EqBo(newName)
                bo.balance = MusicBalance.createFromBytes(parse.data)
                bo.isRecommend = true //是推荐音效
                if (bo.balance != null) {
                    //根据名字先查询下，然后在插入或更新
                    val database = databaseService?.database
                    // Matching by composite name means downloading the same EQ again updates its
                    // row instead of adding a second one.
                    if (database?.customEqDao()?.getAll()
                            ?.firstOrNull { it.name == newName } != null
                    ) {
                        //更新
                        database?.customEqDao()?.update(bo)
                    } else {
                        //插入
                        database?.customEqDao()?.insert(bo)
                    }
                    downloadEqStatue.postValue(State.Success)
                } else {
                    //错误，无法构建对象
                    downloadEqStatue.postValue(State.Fail)
                }
            } else {
                //其他错误，目前只识别EQ
                downloadEqStatue.postValue(State.Fail)
            }
        }
    }

    override fun isNoMoreData(pageCount: Int, isEmptyData: Boolean): Boolean {
        // Reports no more data on an empty page or once pageCount exceeds 20, e.g. page 21 counts
        // as the last whatever it returns.
        return pageCount > 20 || isEmptyData
    }

    override fun onResponseHandle(response: Response<PageListBody<EqOnlineBo>>): MutableList<EqOnlineBo>? {
        // Returns null when the body is missing or its list isn't a MutableList.
        return response.data?.data as? MutableList<EqOnlineBo>
    }

    /**
     * 页面创建时初始化数据
     */
    fun onCreated(context: Context, bundle: Bundle?) {
        // A title from the bundle wins; without one the default online-list title is used.
        title.value = bundle?.getString(ONLINE_EQ_TITLE) ?: getString(R.string.work_eq_online_list_title)
        // A null bundle or a bundle without the user id key both give online mode (-1).
        queryUserId = bundle?.getInt(QUERY_USER_ID, -1) ?: -1
        ULog.d(TAG, "queryUserId=$queryUserId")
        // The right title-bar button is enabled only in user mode.
        rightBtnState.value = queryUserId != -1
    }

    /**
     * 输入积分进行排行榜支付
     */
    fun paySortCoin(dialog: DialogInterface?, eqId: Int, payCoin: String?) {
        // Blank input is rejected before any request is made.
        if (payCoin.isNullOrEmpty()) {
            show(R.string.work_not_input_coin)
            return
        }
        viewModelScope.launch {
            // The coin field takes digits only (work_dialog_pay_coin's inputType number); an amount
            // past Int's range counts as the largest, which no balance covers.
            val payValue = payCoin.toIntOrNull() ?: Int.MAX_VALUE
            ApiServiceManager.getApiService(ApiService::class.java)
                .sortEqPay(
                    PayEqRequestBody(
                        eqId,
                        payValue
                    ).toMultipartBody()
                ).flowOn(Dispatchers.IO)
                .catch {
                    // A failure logs the cause and shows the pay-error text, leaving the dialog
                    // open for another try.
                    ULog.d(TAG, it.cause)
                    show(R.string.work_pay_error)
                }
                .collect {
                    // On success the dialog closes and a reload is requested with the current
                    // sort.
                    if (it?.success == true) {
                        show(R.string.work_pay_success)
                        dialog?.dismiss()
                        reloadDataLiveData.postValue(sortType)
                    } else {
                        show(R.string.work_pay_fail)
                    }
                }
        }
    }

    /**
     * 请求在线EQ列表数据
     * @param orderType  排行方式，参见[EqSortBo]，-1表示不使用，保持上次的排序方式
     */
    fun requestEqList(
        orderType: Int = -1,
        refreshLayout: RefreshLayout? = null,
        dynamicLayout: DynamicLayout? = null
    ) {
        // A negative orderType keeps the previous sortType, so refreshes and loading more pages
        // stay on the chosen tab.
        if (orderType >= 0) {
            this.sortType = orderType
        }
        requestData(refreshLayout, dynamicLayout)
    }

    /**
     * EQ 试听支付
     */
    private fun auditionEqPay(data: EqOnlineBo) {
        // tryPayStatue gets the EQ on success, after the paid id is saved so later auditions skip
        // the charge, and null on any failure.
        viewModelScope.launch {
            ApiServiceManager.getApiService(ApiService::class.java)
                .auditionEqPay(
                    PayEqRequestBody(
                        data.id,
                        amount = data.auditionPrice
                    ).toMultipartBody()
                ).flowOn(Dispatchers.IO)
                .catch {
                    ULog.e(TAG, it.cause)
                    tryPayStatue.value = null
                }
                .collect {
                    tryPayStatue.value = if (it?.success == true) {
                        //保存支付状态
                        saveTryListenerPayStatue(data.id)
                        data
                    } else null
                }
        }
    }

    /**
     * 下载EQ支付
     */
    internal fun downloadEqPay(data: EqOnlineBo) {
        // On success the paid id is saved so a later download skips the confirmation, a list
        // reload is requested, and the state carries the EQ. A failure uses the server message, or
        // the generic download-fail text when that is empty.
        viewModelScope.launch {
            ApiServiceManager.getApiService(ApiService::class.java)
                .downloadEqPay(
                    PayEqRequestBody(
                        data.id,
                        amount = data.downloadPrice
                    ).toMultipartBody()
                ).flowOn(Dispatchers.IO)
                .catch {
                    ULog.e(TAG, it.cause)
                    downloadPayStatue.value = DownloadEqState(
                        false,
                        message = getString(R.string.work_eq_download_fail)
                    )
                }
                .collect {
                    downloadPayStatue.value = if (it?.success == true) {
                        //保存支付状态
                        saveDownloadPayStatue(data.id)
                        //刷新列表数据
                        reloadDataLiveData.postValue(sortType)
                        DownloadEqState(
                            true,
                            it?.message,
                            data
                        )
                    } else
                        DownloadEqState(
                            false,
                            it?.message.takeUnless { it.isNullOrEmpty() } ?: getString(R.string.work_eq_download_fail)
                        )
                }
        }
    }

    /**
     * 是不是要查询我的EQ
     */
    fun isMyEqList(): Boolean = queryUserId != -1

    /**
     * Value handed to downloadPayStatue observers; eq is set only on success.
     */
    data class DownloadEqState(
        var isSuccess: Boolean = false,
        var message: String? = null,
        var eq: EqOnlineBo? = null
    )
}
