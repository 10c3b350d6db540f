/*
 * Lets Retrofit service methods return Flow. It claims only return types whose raw type is Flow,
 * then picks an adapter from the Flow's type argument.
 */
package com.zallenex.android.common.network.adapter

import com.zallenex.android.ulog.ULog
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import retrofit2.CallAdapter
import retrofit2.Response
import retrofit2.Retrofit

class FlowCallAdapterFactory private constructor() : CallAdapter.Factory() {
    companion object {
        private const val TAG = "FlowCallAdapterFactory"
        fun create(): CallAdapter.Factory = FlowCallAdapterFactory()
    }

    override fun get(
        returnType: Type, annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        ULog.d(
            TAG,
            "returnType=$returnType"
        )
        // Returning null lets Retrofit try the next registered factory for this method.
        if (getRawType(returnType) != Flow::class.java) {
            return null
        }
        // A bare Flow without a type argument fails here with IllegalStateException.
        check(returnType is ParameterizedType) {
            "the flow type must be parameterized as Flow<Foo>!"
        }

        val flowableType = getParameterUpperBound(0, returnType)
        val rawFlowableType = getRawType(flowableType)
        ULog.d(
            TAG,
            "flowableType=$flowableType rawFlowableType=$rawFlowableType"
        )
        // For Flow<Response<User>>, User becomes the adapter's response type and the full Response
        // is emitted. For Flow<User>, User is the type used and only the body is emitted.
        return if (rawFlowableType == Response::class.java) {
            // Response with no type argument is rejected the same way as a bare Flow.
            check(flowableType is ParameterizedType) {
                "the response type must be parameterized as Response<Foo>!"
            }
            val responseType = getParameterUpperBound(0, flowableType)
            ULog.d(
                TAG,
                "responseType=$responseType"
            )
            FlowResponseCallAdapter(responseType)
        } else {
            FlowBodyCallAdapter<Any?>(flowableType)
        }
    }

}
