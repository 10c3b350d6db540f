/*
 * Checks registration input and sends it to the server, publishing each request's progress through
 * LiveData that observers can watch. requestRegister stops at the first invalid field and shows a
 * hint, then fills a RegisterBody and collects the API flow inside viewModelScope. registerStatue
 * becomes START, then SUCCESS, FAIL with the server message, or ERROR if the flow throws.
 * requestVerifyCode passes verifyCodeStatue and verifyCodeChange to the shared requestVerifyCode
 * helper.
 */
package com.zallenex.android.user.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zallenex.android.common.network.ApiServiceManager
import com.zallenex.android.common.utils.show
import com.zallenex.android.common.viewmodel.ViewModelChild
import com.zallenex.android.user.R
import com.zallenex.android.user.api.ApiService
import com.zallenex.android.user.api.body.RegisterBody
import com.zallenex.android.user.api.body.VerifyCodeBody
import com.zallenex.android.user.statue.Statue
import com.zallenex.android.user.utils.isEmail
import com.zallenex.android.user.utils.isPhoneNumber
import com.zallenex.android.user.utils.requestVerifyCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class RegisterViewModelChild : ViewModelChild() {

    companion object {
        private const val TAG = "RegisterViewModelChild"
    }

    val inputChange: MutableLiveData<Int> by lazy { MutableLiveData(0) }
    /**
     * This class never sets this itself; only the requestVerifyCode helper receives it.
     */
    val verifyCodeChange: MutableLiveData<String> by lazy { MutableLiveData() }

    val verifyCodeStatue: MutableLiveData<Statue> by lazy { MutableLiveData() }
    val registerStatue: MutableLiveData<Statue> by lazy { MutableLiveData() }

    /**
     * The account may be either a phone number or an e-mail address.
     */
    fun requestRegister(account: String?, verifyCode: String?, password: String?) {
        // The phone check runs first, so an account that passes both checks is sent as mobile. An
        // account that passes neither shows the hint and sends nothing.
        val isMobile = if (isPhoneNumber(account)) true
        else if (isEmail(account)) false
        else {
            show(R.string.user_phone_error_hint)
            return
        }
        if (verifyCode.isNullOrEmpty()) {
            show(R.string.user_verify_code_not_empty)
            return
        }
        if (password.isNullOrEmpty()) {
            show(R.string.user_password_not_empty)
            return
        }
        val registerBody = RegisterBody()
        // Only one of mobile or email is filled in for any request.
        if (isMobile) {
            registerBody.mobile = account
        } else {
            registerBody.email = account
        }
        registerBody.code = verifyCode
        registerBody.password = password

        // flowOn(IO) moves only the upstream network call. onStart, catch and collect run in
        // viewModelScope, so they can assign value directly.
        viewModelScope.launch {
            ApiServiceManager.getApiService(ApiService::class.java)
                .registerAccount(registerBody.toMultipartBody())
                .flowOn(Dispatchers.IO)
                .onStart { registerStatue.value = Statue.START }
                .catch { registerStatue.value = Statue.ERROR }
                .collect {
                    // When success is false, the status is FAIL.toMessage applied to the server's
                    // message.
                    registerStatue.value = if (it.success) Statue.SUCCESS
                    else Statue.FAIL.toMessage(it.message)
                }
        }
    }

    fun requestVerifyCode(account: String?) {
        val verifyCodeBody = VerifyCodeBody(account)
        verifyCodeBody.type = 0
        viewModelScope.requestVerifyCode(verifyCodeBody, verifyCodeStatue, verifyCodeChange)
    }
}
