/*
 * Validates password-recovery input, then submits it and reports progress through LiveData that
 * the screen observes. findBackPassword stops at the first failed check and shows its message, so
 * an invalid form never reaches the network. For valid input it drives findPasswordStatue through
 * START and then SUCCESS, FAIL or ERROR. requestVerifyCode hands the account to a shared helper
 * along with the two verify-code LiveData fields.
 */
package com.zallenex.android.user.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.zallenex.android.common.network.ApiServiceManager
import com.zallenex.android.common.utils.show
import com.zallenex.android.common.viewmodel.ViewModelChild
import com.zallenex.android.user.R
import com.zallenex.android.user.api.ApiService
import com.zallenex.android.user.api.body.FindBackPasswordBody
import com.zallenex.android.user.api.body.VerifyCodeBody
import com.zallenex.android.user.statue.Statue
import com.zallenex.android.user.utils.isEmail
import com.zallenex.android.user.utils.isPhoneNumber
import com.zallenex.android.user.utils.requestVerifyCode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class FindPasswordViewModelChild : ViewModelChild() {
    val inputChange by lazy { MutableLiveData<Int>() }
    val verifyCodeChange by lazy { MutableLiveData<String>() }
    val verifyCodeStatue by lazy { MutableLiveData<Statue>() }

    val findPasswordStatue: MutableLiveData<Statue> by lazy {
        MutableLiveData()
    }

    fun findBackPassword(
        account: String?,
        verifyCode: String?,
        password: String?,
        againPassword: String?,
    ) {
        // The account must match a phone number or an email; checks run in order and only the
        // first failure's message is shown.
        if (!isPhoneNumber(account) && !isEmail(account)) {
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
        // Uses Kotlin's null-safe equality: password is non-empty here, so a null againPassword
        // counts as different.
        if (password != againPassword) {
            show(R.string.user_password_different)
            return
        }

        viewModelScope.launch {
            // flowOn moves only the upstream network call to IO. onStart, catch and collect stay
            // on the viewModelScope collector's main thread, which lets them set LiveData values
            // directly. Exceptions become ERROR, while a completed response with success false
            // becomes FAIL.
            ApiServiceManager.getApiService(ApiService::class.java)
                .findBackPassword(
                    FindBackPasswordBody(
                        verifyCode,
                        account,
                        password
                    ).toMultipartBody()
                )
                .flowOn(Dispatchers.IO)
                .onStart { findPasswordStatue.value = Statue.START }
                .catch { findPasswordStatue.value = Statue.ERROR }
                .collect {
                    if (it.success) {
                        findPasswordStatue.value = Statue.SUCCESS
                    } else {
                        // FAIL carries the server's message so the screen can display it.
                        findPasswordStatue.value = Statue.FAIL.toMessage(it.message)
                    }
                }
        }
    }

    fun requestVerifyCode(account: String?) {
        val body = VerifyCodeBody(account).apply { type = 1 }
        // Both verify-code LiveData fields are passed in so the shared extension can report its
        // progress into them.
        viewModelScope.requestVerifyCode(body, verifyCodeStatue, verifyCodeChange)
    }
}
