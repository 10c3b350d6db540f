/*
 * Turns a Retrofit Call into a cold Flow that runs the request synchronously when collected and
 * emits the whole Response once, whatever its HTTP status. Cancelling the collector cancels the
 * call.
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
import retrofit2.Response

class FlowResponseCallAdapter<R> (
    private val responseType: R
) : CallAdapter<R, Flow<Response<R>?>> {
    //将retrofit响应适配成使用flow流封装，方面下游取消请求
    override fun adapt(call: Call<R>): Flow<Response<R>?> {
        return responseToFlow(call = call)
    }

    override fun responseType(): Type = responseType as Type

    private fun <T> responseToFlow(call: Call<T>) = flow {
        suspendCancellableCoroutine{
            //协程取消监听
            it.invokeOnCancellation { call.cancel() }
            try {
                // Unlike the body adapter, an error status is not converted to an exception. Only
                // exceptions thrown by execute reach the collector.
                val response = call.execute()
                ULog.d(
                    "FlowCallAdapterFactory",
                    "response========="
                )
                //结果传递
                it.resume(response)
            }catch (ex:Exception){
                it.resumeWithException(ex)
            }
        }.let {
            // take(1) caps the flow at the single Response emitted here.
            emit(it)
        }
    }.take(1)
}
