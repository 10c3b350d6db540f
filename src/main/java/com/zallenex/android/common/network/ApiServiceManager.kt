/*
 * Holds one lazily built Retrofit and OkHttp stack behind static accessors: getApiService creates
 * API interfaces from the shared Retrofit, and download streams a file to disk through the same
 * OkHttpClient. Every request passes the logging, base-url, token header and token-check
 * interceptors in that order. Downloads are deduplicated per url through an in-memory map that is
 * marked before enqueueing and cleared once the call fails or its response has been handled.
 * Progress and result go to one callback, with status 2 while writing, 1 when done and 0 on
 * failure.
 */
package com.zallenex.android.common.network

import com.zallenex.android.common.network.adapter.FlowCallAdapterFactory
import com.zallenex.android.common.network.interceptor.ApiBaseUrlInterceptor
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.ulog.ULog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ApiServiceManager private constructor() {

    companion object {
        private const val TAG = "ApiServiceManager"
        private const val TOKEN = "token"
        /**
         * Built on first use of either static entry point; lazy's default mode synchronizes that
         * creation.
         */
        private val mApiServiceInstance: ApiServiceManager by lazy {
            ApiServiceManager()
        }

        /**
         * Each call creates a new proxy for clazz from the shared Retrofit instance.
         */
        @JvmStatic
        fun <T> getApiService(clazz: Class<T>): T =
            mApiServiceInstance.retrofit.create(clazz)

        @JvmStatic
        fun download(
            url: String,
            downloadDir: String,
            defaultFileName: String? = "firmware_" + System.currentTimeMillis() + ".bin",
            downloadCallback: ((progress: Int, status: Int, file: String) -> Unit)? = null,
        ) = mApiServiceInstance.doDownload(url, downloadDir, defaultFileName, downloadCallback)

    }

    private val retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(com.zallenex.android.common.network.annotation.ApiBaseUrl.placeholder)
            .client(mHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(FlowCallAdapterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
    }

    private val mHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(

                HttpLoggingInterceptor{
                    ULog.d(TAG,it)
                }.apply {
                    // HEADERS logs request and response lines with their headers but no bodies, so
                    // downloaded file contents are not written to the log.
                    level = HttpLoggingInterceptor.Level.HEADERS
                }
            )
            .addInterceptor(ApiBaseUrlInterceptor())
            .addInterceptor(mHttpHeaderInterceptor)
            .addInterceptor(com.zallenex.android.common.network.interceptor.TokenCheckInterceptor())
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.MINUTES)
            .writeTimeout(180, TimeUnit.MINUTES)
            .retryOnConnectionFailure(true)
            .build()
    }

    // Adds the login token as a request header when the user is logged in
    private val mHttpHeaderInterceptor: Interceptor by lazy {
        Interceptor { chain ->
            var token = ServiceManager.userService?.getLoginToken()
            // An empty token is treated like no token, so the header is never sent with an empty
            // value.
            if (token.isNullOrEmpty()){
                chain.proceed(chain.request())
            }else{
                // header() replaces any token header the request already carries instead of adding
                // a second one.
                chain.proceed(chain.request()
                    .newBuilder()
                    .header(TOKEN, token)
                    .build())

            }
        }
    }

    // Urls whose download is currently running
    private val downloadCacheMap: java.util.HashMap<String, Boolean> by lazy {
        hashMapOf()
    }

    fun doDownload(
        url: String,
        downloadDir: String,
        defaultFileName: String?,
        downloadCallback: ((progress: Int, status: Int, file: String) -> Unit)? = null,
    ) {
        // A url already marked true returns at once without invoking the callback, so a repeat
        // request for a running download is dropped silently.
        if (downloadCacheMap[url] == true) {
            return
        } else {
            downloadCacheMap[url] = true
        }
        val fileName =
            kotlin.runCatching { url.substring(url.lastIndexOf("/")) }.onFailure {
                ULog.d(TAG,it)
            }.getOrDefault(defaultFileName)
        if (fileName.isNullOrEmpty()) {
            ULog.d(TAG,"fileName is null")
            return
        }
        val request = Request.Builder().url(com.zallenex.android.common.network.annotation.ApiBaseUrl.toServerUrl(url)).build()
        mHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // The mark is cleared before the callback runs, so a retry started from the
                // callback is not rejected as a duplicate.
                downloadCacheMap.remove(url)
                downloadCallback?.invoke(0, 0, "")
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) doRealWriteToFile(response, downloadDir, fileName, downloadCallback)
                else downloadCallback?.invoke(0, 0, "")
                // Writing runs synchronously on this callback thread, so the url stays marked
                // until the file is fully written or has failed.
                downloadCacheMap.remove(url)
            }
        })
    }

    // Callback status: 2 = in progress, 1 = finished, 0 = failed
    private fun doRealWriteToFile(
        response: Response,
        downloadDir: String,
        fileName: String,
        downloadCallback: ((progress: Int, status: Int, file: String) -> Unit)?,
    ) {
        // Data is copied in 2 KB chunks, and each chunk read triggers one progress callback.
        val buf = ByteArray(2048)

        var len: Int? = null

        var inputStream: InputStream? = null

        var outputStream: FileOutputStream? = null

        runCatching {
            inputStream = response.body?.byteStream()

            val total: Long = response.body?.contentLength() ?: 1

            val file = File(downloadDir, fileName)

            // Any existing file of that name is deleted first, so each download starts from an
            // empty file.
            if (file.exists()) {
                file.delete()
            }
            if (!file.exists()) {
                file.createNewFile()
            }

            outputStream = FileOutputStream(file)

            var sum = 0

            // read returns -1 at end of stream, which ends the loop; each count is stored in len
            // for the write and the running sum.
            while ((inputStream?.read(buf).also {
                    len = it
                } ?: 0) != -1
            ) {
                len?.let {
                    outputStream?.write(buf, 0, it)
                }
                sum += len ?: 0
                // For example, 4096 of 8192 bytes gives (4096 * 1.0f / 8192 * 100).toInt() = 50.
                val progress = (sum * 1.0f / total * 100).toInt()
                downloadCallback?.invoke(progress, 2, "")
            }

            outputStream?.flush()

            // Only status 1 carries the file path; statuses 2 and 0 pass an empty string.
            downloadCallback?.invoke(100, 1, file.path)

        }.onFailure {
            // Any exception while creating, opening or writing the file ends up here and is
            // reported as status 0.
            ULog.d(TAG,it)
            downloadCallback?.invoke(0, 0, "")
        }

        // Closing happens outside the write block so streams are released after a failed write,
        // and a failure closing one stream does not skip the other.
        runCatching {
            inputStream?.close()
        }.onFailure {
            it.printStackTrace()
        }
        runCatching {
            outputStream?.close()
        }.onFailure {
            it.printStackTrace()
        }
    }
}
