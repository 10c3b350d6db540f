/*
 * Validates a username, asks the server for a verification code on the IO dispatcher, and drives a
 * countdown label through LiveData. The public requestVerifyCode sets the username type, or shows
 * an error and stops. It then launches the private suspend overload, which collects the API flow
 * and posts a Statue. A successful response also launches countDown in the same coroutine, which
 * posts one label per second and finally the string resource.
 */
package com.zallenex.android.user.utils

import androidx.lifecycle.MutableLiveData
import com.zallenex.android.common.network.ApiServiceManager
import com.zallenex.android.common.utils.getString
import com.zallenex.android.common.utils.show
import com.zallenex.android.ulog.ULog
import com.zallenex.android.user.R
import com.zallenex.android.user.api.ApiService
import com.zallenex.android.user.api.body.VerifyCodeBody
import com.zallenex.android.user.statue.Statue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

private const val TAG = "VerifyCodeUtils"
suspend fun MutableLiveData<String>.countDown(totalTime: Int) {
    flow<Int> {
        (totalTime - 1 downTo 0).forEach {
            delay(1000)
            this.emit(it)
        }
    }.onStart {
        this@countDown.postValue("(${totalTime}s)")
    }.onCompletion {
        // onCompletion also runs on cancellation or error, so the label is reset in those cases
        // too.
        this@countDown.postValue(getString(R.string.user_gain_verify))
    }.catch {
        ULog.e(TAG, it)
    }.collect {
        this@countDown.postValue("(${it}s)")
    }
}

fun CoroutineScope.requestVerifyCode(
    verifyCodeBody: VerifyCodeBody,
    verifyCodeStatue: MutableLiveData<Statue>,
    countDown: MutableLiveData<String>,
    totalTime: Int = 60
) {
    verifyCodeBody.apply {
        // 1 = phone number, 0 = e-mail
        val userNameType: Int = if (isPhoneNumber(username)) 1 else if (isEmail(username)) 0 else {
            show(R.string.user_phone_number_error)
            // Returns from requestVerifyCode itself, so no request is launched.
            return
        }
        this.userNameType = userNameType
    }
    launch(Dispatchers.IO) {
        ULog.d(TAG, "requestVerifyCode")
        // Passing this coroutine's scope makes the countdown a child of this job, so it is
        // cancelled with it.
        verifyCodeBody.requestVerifyCode(this, verifyCodeStatue, countDown, totalTime)
    }

}

private suspend fun VerifyCodeBody.requestVerifyCode(
    coroutineScope: CoroutineScope,
    verifyCodeStatue: MutableLiveData<Statue>,
    countDownData: MutableLiveData<String>,
    totalTime: Int = 60
) {
    ApiServiceManager.getApiService(ApiService::class.java)
        .getVerifyCode(toMultipartBody()).catch {
            verifyCodeStatue.postValue(Statue.ERROR)
        }.collect {
            ULog.d(TAG, it)
            verifyCodeStatue.postValue(if (it.success) {
                // The countdown is launched without waiting, so SUCCESS is posted at once.
                coroutineScope.launch(Dispatchers.IO) {
                    countDownData.countDown(totalTime)
                }
                Statue.SUCCESS
            } else {
                // An unsuccessful response starts no countdown.
                Statue.FAIL.toMessage(it.message)
            })
        }
}
