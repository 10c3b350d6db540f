/*
 * Adapts the QQ SDK's request listener to one Kotlin callback: a completed response is passed
 * through unchanged, and each of the seven error overrides logs its exception under the same tag
 * and then invokes the callback with null. The caller therefore learns only that the result is
 * missing, not which failure caused it.
 */
package com.zallenex.android.user.login.qq

import com.tencent.open.utils.HttpUtils
import com.tencent.tauth.IRequestListener
import com.zallenex.android.ulog.ULog
import java.io.IOException
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import org.json.JSONException
import org.json.JSONObject

/**
 * Passes the result of a QQ open API request to [callback]; every failure yields null.
 */
class DataRequestListener(private var callback: (JSONObject?) -> Unit) : IRequestListener {

    /**
     * The response itself may be null; it is forwarded as-is, so the callback cannot tell a null
     * response apart from a failure.
     */
    override fun onComplete(jsonObject: JSONObject?) {
        ULog.d("QQLoginUtils", "onComplete jsonObject=$jsonObject")

        callback.invoke(jsonObject)
    }

    override fun onMalformedURLException(e: MalformedURLException?) {
        ULog.e("QQLoginUtils", e)

        callback.invoke(null)
    }

    override fun onIOException(e: IOException?) {
        ULog.e("QQLoginUtils", e)

        callback.invoke(null)
    }

    override fun onJSONException(e: JSONException?) {
        ULog.e("QQLoginUtils", e)

        callback.invoke(null)
    }

    override fun onSocketTimeoutException(e: SocketTimeoutException?) {
        ULog.e("QQLoginUtils", e)

        callback.invoke(null)
    }

    override fun onHttpStatusException(e: HttpUtils.HttpStatusException?) {
        ULog.e("QQLoginUtils", e)

        callback.invoke(null)
    }

    override fun onUnknowException(e: Exception?) {
        ULog.e("QQLoginUtils", e)

        callback.invoke(null)
    }

    override fun onNetworkUnavailableException(e: HttpUtils.NetworkUnavailableException?) {
        ULog.e("QQLoginUtils", e)

        callback.invoke(null)
    }
}
