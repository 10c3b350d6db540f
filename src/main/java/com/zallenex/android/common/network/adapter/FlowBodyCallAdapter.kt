/*
 * Turns a Retrofit Call into a cold Flow that runs the request synchronously when collected and
 * emits only the successful response body, once. A non-success status becomes an HttpException,
 * and every exception caught here reaches the collector. Cancelling the collecting coroutine
 * cancels the underlying call.
 */
package com.zallenex.android.common.network.adapter

import com.zallenex.android.ulog.ULog
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException

class FlowBodyCallAdapter<R>(private val responseType: R) : CallAdapter<R, Flow<R>> {
    companion object {
        private const val TAG = "FlowBodyCallAdapter"
    }

    override fun adapt(call: Call<R>): Flow<R> {
        return responseToFlow(call)
    }

    /**
     * The factory passes a reflective Type here, which this cast relies on.
     */
    override fun responseType(): Type = responseType as Type

    private fun <T> responseToFlow(call: Call<T>): Flow<T> = flow {
        suspendCancellableCoroutine {
            it.invokeOnCancellation {
                call.cancel()
            }
            try {

                val response = call.execute()

                ULog.d("FlowCallAdapterFactory", "response==isSuccessful=======")
                if (response.isSuccessful) {
                    // A null body on a success response throws here, and the catch below delivers
                    // that exception to the collector.
                    it.resume(response.body()!!)
                } else {
                    throw HttpException(response)
                }
            } catch (t: Exception) {
                ULog.e(TAG, t)
                it.resumeWithException(t)
            }
        }.let {
            emit(it)
        }
    }.take(1)
}
