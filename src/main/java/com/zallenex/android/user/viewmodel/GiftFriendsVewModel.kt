/*
 * View model that sends coins to another user and searches for users by id or keyword.
 * giftCoinToFriends checks and rounds the typed amount, shows a progress hint, then calls
 * giftCoinDonate in viewModelScope and closes the hint and the caller's dialog on the result.
 * searchUser picks either a numeric user id or a keyword, calls searchUserList, and reports
 * through two LiveData pairs. Each pair is a private mutable field behind a read-only public view.
 */
package com.zallenex.android.user.viewmodel

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zallenex.android.common.network.ApiServiceManager
import com.zallenex.android.common.status.Statue
import com.zallenex.android.common.utils.HintDialog
import com.zallenex.android.common.utils.idToString
import com.zallenex.android.common.utils.show
import com.zallenex.android.common.viewmodel.ViewModelChild
import com.zallenex.android.common.widget.dialog.AbstractDialog
import com.zallenex.android.ulog.ULog
import com.zallenex.android.user.R
import com.zallenex.android.user.api.ApiService
import com.zallenex.android.user.api.bo.UserInfoBo
import com.zallenex.android.user.api.body.GiftCoinBody
import com.zallenex.android.user.api.body.SearchUserBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

class GiftFriendsVewModel : ViewModelChild() {

    companion object {
        private const val TAG = "GiftFriendsVewModel"
    }

    private val mSearchStatueLiveData: MutableLiveData<Statue> by lazy { MutableLiveData<Statue>() }
    private val mSearchResultLiveData: MutableLiveData<List<UserInfoBo>> by lazy { MutableLiveData<List<UserInfoBo>>() }

    /**
     * These initializers read the lazy fields during construction, so both MutableLiveData objects
     * exist as soon as the view model does.
     */
    val searchStatueLivedata: LiveData<Statue> = mSearchStatueLiveData
    val searchResultLiveData: LiveData<List<UserInfoBo>> = mSearchResultLiveData

    fun giftCoinToFriends(
        dialog: AbstractDialog<*>,
        activity: Activity?,
        receiveId: Int,
        coinCount: String?
    ) {
        // With no activity, the method returns without a message and leaves the caller's dialog
        // open.
        if (activity == null) return
        if (coinCount.isNullOrEmpty()) {
            show(R.string.user_input_coin_empty)
            dialog.dismiss()
            return
        }
        // A missing or unparsable value stays -1, and rounding turns it into 0, which the check
        // below rejects. For example, "abc" gives -1, then (-1 + 9) / 10 * 10 = 0.
        var coinAmount = -1
        try {
            coinAmount = coinCount.toIntOrNull() ?: -1
        } catch (e: Exception) {
        }
        // Worked example: "25" becomes 30, "0" stays 0, and "-5" gives (4 / 10) * 10 = 0. Values
        // within 9 of Int.MAX_VALUE overflow to a negative number, so they are rejected as well.
        coinAmount = getMultipleOfTen(coinAmount)
        if (coinAmount <= 0) {
            show(R.string.user_input_coin_illegality)
            dialog.dismiss()
            return
        }

        HintDialog.show(activity, R.string.user_gift_coining.idToString())
        viewModelScope.launch {
            val giftCoinBody = GiftCoinBody(receiveId, coinAmount)

            ApiServiceManager
                .getApiService(ApiService::class.java)
                .giftCoinDonate(giftCoinBody)
                .flowOn(Dispatchers.IO)
                .catch {
                    withContext(Dispatchers.IO) {
                        show(R.string.user_gift_fail)
                        dialog.dismiss()
                        HintDialog.dismiss()
                    }
                }.collectLatest {
                    // The hint and the dialog are view objects, so this block switches to the main
                    // dispatcher before closing them.
                    withContext(Dispatchers.Main) {
                        HintDialog.dismiss()
                        if (it.success) {
                            show(R.string.user_gift_success)
                        } else {
                            show(R.string.user_gift_fail)
                        }
                        dialog.dismiss()
                    }
                }
        }
    }

    fun searchUser(searchWord: CharSequence?) {
        ULog.d(TAG, "searchUser searchWord=$searchWord")

        if (searchWord.isNullOrEmpty()) {
            // This uses .value rather than postValue, so the call must come from the main thread.
            mSearchStatueLiveData.value = Statue.FAIL.toMessage(
                R.string.user_search_word_empty.idToString()
            )
            return
        }

        //搜索的参数
        val searchUserBody = SearchUserBody()
        // Digits only and fewer than 11 characters means a user id lookup. For example, "12345"
        // sends userId 12345 with a null keyword. "abc" and a 12-digit string are sent as
        // keywords.
        val inputEmpty =
            TextUtils.isDigitsOnly(searchWord) && searchWord.length < 11 //输入的查询字符串如果不为空并且可以转Int且长度完全小于11，则是查询userId

        // A value that does not fit in an Int, such as "9999999999", and the input "0" both give
        // 0. They then fall through to a keyword search.
        searchUserBody.userId = if (inputEmpty) searchWord.toString().toIntOrNull() ?: 0 else 0
        searchUserBody.keyword =
            if (searchUserBody.userId > 0) null else searchWord.toString() //userId和keyword是互斥的

        viewModelScope.launch {
            ApiServiceManager
                .getApiService(ApiService::class.java)
                .searchUserList(searchUserBody)
                .flowOn(Dispatchers.IO)
                .catch {
                    // postValue is used because the flow may deliver here off the main thread.
                    mSearchStatueLiveData.postValue(
                        Statue.ERROR.toMessage(
                            R.string.user_search_error_hint.idToString()
                        )
                    )
                }.collectLatest {
                    if (it.success) {
                        // An empty list is reported as FAILURE with the server message. The result
                        // LiveData then keeps the previous list.
                        if (!it.data.isNullOrEmpty()) {
                            mSearchResultLiveData.postValue(it.data)
                            // The list is posted before the SUCCESS status.
                            mSearchStatueLiveData.postValue(Statue.SUCCESS)
                        } else {
                            mSearchStatueLiveData.postValue(Statue.FAILURE.toMessage(it.message))
                        }
                    } else {
                        mSearchStatueLiveData.postValue(Statue.FAILURE.toMessage(it.message))
                    }
                }
        }
    }

    // Rounds up to the next multiple of ten
    private fun getMultipleOfTen(number: Int): Int {
        // Integer division truncates toward zero, so 1 to 10 map to 10, while 0 and anything from
        // -9 downward map to 0 or below.
        return (number + 9) / 10 * 10
    }
}
