/*
 * Runs a daily sign-in screen. It tracks today's date, the coin count, the week's sign-in list,
 * the index of today in that list, and the screen x of an arrow under today. requestClockInfo
 * sends a sign-in request. When that flow ends, whether it succeeded or failed, onCompletion
 * fetches the week list, which fills coin and signWeekData. The sign-in step marks today signed
 * only if a week list is already loaded. calculateTodayPosition runs separately and measures a
 * view at most until a non-negative offset is stored.
 */
package com.zallenex.android.user.viewmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zallenex.android.common.network.ApiServiceManager
import com.zallenex.android.common.utils.getString
import com.zallenex.android.common.utils.toDay
import com.zallenex.android.common.utils.toFormatStr
import com.zallenex.android.common.utils.toTimeMillis
import com.zallenex.android.common.utils.toWeek
import com.zallenex.android.common.utils.getWeekDays
import com.zallenex.android.common.viewmodel.ViewModelChild
import com.zallenex.android.ulog.ULog
import com.zallenex.android.user.R
import com.zallenex.android.user.api.ApiService
import com.zallenex.android.user.model.SigninDateModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class SigninViewModelChild: ViewModelChild() {

    companion object {
        private const val TAG = "SigninViewModelChild"

        /**
         * Shared by all instances and read from resources the first time today is accessed.
         */
        private val TODAY_FORMAT by lazy {
            getString(R.string.user_format_time)
        }
    }

    //是否签到
    private var isTodaySignin = false

    /**
     * 今日日期
     */
    val today by lazy {
        MutableLiveData<String>().apply {
            // Formatted once, on first access, so the value does not change if the day rolls over
            // while this object lives.
            this.value = System.currentTimeMillis().toFormatStr(TODAY_FORMAT)
        }
    }

    /**
     * 当前签到币数
     */
    val coin by lazy {
        MutableLiveData<Int>(0)
    }

    /**
     * 签到列表
     */
    val signWeekData by lazy {
        MutableLiveData<List<SigninDateModel>>()
    }

    /**
     * 今日在签到列表中的下标
     */
    val todaySigninIndex by lazy {
        MutableLiveData<Int>()
    }

    /**
     * 今日上箭头偏移
     */
    val todayUpArrowsOffsetX by lazy {
        // -1 means not measured yet; calculateTodayPosition writes only while the value is
        // negative, so the first measurement is kept.
        MutableLiveData<Int>(-1)
    }
    /**
     * Buffer reused by getLocationOnScreen on each measurement.
     */
    private val outLocation by lazy {
        IntArray(2)
    }

    /**
     * 计算今日位置偏移
     */
    fun calculateTodayPosition(targetView: View){
        // A hidden or gone view is skipped without posting, so a later call can still measure it.
        if (targetView.visibility != View.VISIBLE) {
            return
        }
        // Posting waits until layout, so width and screen location are real rather than zero.
        targetView.post {
            if ((todayUpArrowsOffsetX.value ?: 0) < 0) {
                //求出左侧的偏移
                targetView.getLocationOnScreen(outLocation)
                // Horizontal center of the view, e.g. left 300 and width 120 give 300 + 60 = 360.
                val upArrowsOffsetX = outLocation[0] + (targetView.width shr 1)
                ULog.d(TAG, "upArrowsOffsetX=$upArrowsOffsetX")
                todayUpArrowsOffsetX.value = upArrowsOffsetX
            }
        }
    }

    /**
     * 请求签到信息
     */
    fun requestClockInfo() {
        // The week list is requested once the sign-in is answered, so it holds today's sign-in.
        requestClock()
    }

    /**
     * 签到
     */
    private fun requestClock() {
        if (isTodaySignin) {
            return
        }
        viewModelScope.launch {
            ApiServiceManager.getApiService(ApiService::class.java).clock()
                .flowOn(Dispatchers.IO)
                .map { response ->
                    if (response.success && null != response.data) {
                        // Must match the date strings built from getWeekDays, or no entry is
                        // found.
                        val todayStr = System.currentTimeMillis().toFormatStr()
                        // With no loaded list or no entry for today this yields -1, so collect
                        // leaves todaySigninIndex alone; signed is changed in place without
                        // resetting signWeekData.
                        return@map signWeekData.value?.let { dateList ->
                            dateList.firstOrNull {
                                it.date == todayStr
                            }?.apply {
                                signed = true
                            }?.let {
                                return@let dateList.indexOf(it)
                            }
                        } ?: -1
                    } else -1
                }
                .catch { ULog.e(TAG, it) }
                .onCompletion { requestClockList() }
                .collect { index ->
                    if (index >= 0){
                        todaySigninIndex.value = index
                    }
                }
        }
    }

    /**
     * 周签到
     */
    private fun requestClockList() {
        viewModelScope.launch {
            ApiServiceManager.getApiService(ApiService::class.java).clockList()
                .map {
                    // postValue is used because this map runs on the IO dispatcher set by flowOn
                    // below.
                    coin.postValue(it.data?.clockCoins ?: 0)
                    // Missing data gives an empty list, so every day is built as unsigned.
                    val clockDays = it.data?.clockDays ?: arrayListOf()

                    //拼接字段
                    val resultList = arrayListOf<SigninDateModel>()
                    // Each date gets one model, signed only if clockDays holds the exact same
                    // string.
                    getWeekDays().forEach { date ->
                        val timeModel = date.toTimeMillis()
                        resultList.add(
                            SigninDateModel(
                                week = timeModel.toWeek(),
                                day = timeModel.toDay(),
                                date = date,
                                signed = clockDays.contains(date)
                            )
                        )
                    }

                    return@map resultList
                }   //网络请求IO线程中
                .flowOn(Dispatchers.IO)
                .catch {
                    // On failure an empty list is set, so observers still receive a value.
                    signWeekData.value = arrayListOf()
                }   //网络请求错误兼容
                .collect {
                    ULog.d(TAG, it)
                    signWeekData.value = it
                }   //网络请求完成
        }
    }

}
