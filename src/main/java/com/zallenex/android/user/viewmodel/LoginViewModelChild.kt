/*
 * Checks login input, sends it as a multipart request and reports progress through loginStatue as
 * START, then SUCCESS, FAIL or ERROR. On success it first requests private message data, clears
 * the third-party login token and saves the returned user locally, and only then signals SUCCESS.
 */
package com.zallenex.android.user.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.zallenex.android.common.network.ApiServiceManager
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.utils.show
import com.zallenex.android.common.viewmodel.ViewModelChild
import com.zallenex.android.ulog.ULog
import com.zallenex.android.user.R
import com.zallenex.android.user.api.ApiService
import com.zallenex.android.user.api.body.LoginBody
import com.zallenex.android.user.statue.Statue
import com.zallenex.android.user.utils.isEmail
import com.zallenex.android.user.utils.isPhoneNumber
import com.zallenex.android.user.utils.saveThirdLoginToken
import com.zallenex.android.user.utils.saveUserToLocal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class LoginViewModelChild : ViewModelChild() {
    companion object {
        private const val TAG = "LoginViewModelChild"
    }

    val inputChange by lazy { MutableLiveData<Int>() }

    val loginStatue by lazy { MutableLiveData<Statue>() }

    /**
     * When validation fails, the hint is passed to show() and no request is made. The account must
     * pass isPhoneNumber or isEmail, and the password must be non-empty.
     */
    fun requestLogin(account: String?, password: String?) {
        // A null account is rejected here, and an empty one is left to isPhoneNumber and isEmail
        // to reject.
        if (account == null || (!isPhoneNumber(account) && !isEmail(account))) {
            show(R.string.user_phone_error_hint)
        } else if (password.isNullOrEmpty()) {
            show(R.string.user_password_not_empty)
        } else {
            viewModelScope.launch {
                ApiServiceManager.getApiService(ApiService::class.java)
                    .requestLogin(LoginBody(account, password).toMultipartBody())
                    .flowOn(Dispatchers.IO)
                    .onStart { loginStatue.value = Statue.START }
                    .catch { loginStatue.value = Statue.ERROR }
                    .collect { response ->
                        val loginBo = response.data
                        ULog.d(TAG, "response=$response accountInfo=${loginBo}")
                        // Both the success flag and a non-empty token are needed. For example,
                        // success with a null token still goes to FAIL.
                        if(response.success && !loginBo?.token.isNullOrEmpty()){
                            ServiceManager.discussionService?.requestPrivateMsgData()//请求私信数据
                            saveThirdLoginToken(null)
                            saveUserToLocal(loginBo)
                            loginStatue.postValue(Statue.SUCCESS)
                        } else {
                            // FAIL carries the server message through toMessage so that observers
                            // can display it.
                            loginStatue.value = Statue.FAIL.toMessage(response.message)
                        }
                    }
            }
        }
    }
}
