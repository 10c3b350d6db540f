/*
 * Fetches the logging configuration, first by asking the ConfigUpdater and otherwise by
 * downloading JSON from the updater's URL and parsing it with Gson. The companion registers an
 * instance under job type 2. It also enqueues work for LoggerJobService with that type in the
 * intent extras. addService must run before startUpdate, because startUpdate enqueues nothing when
 * no service is registered under type 2.
 */
package com.zallenex.android.ulog.config.online

import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService

import com.google.gson.Gson
import com.zallenex.android.ulog.service.JobService
import com.zallenex.android.ulog.service.LoggerJobService

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

import javax.net.ssl.HttpsURLConnection

class ConfigJobService(private var configUpdater: ConfigUpdater):JobService<ConfigModel>{
    companion object{
        fun addService(configUpdater: ConfigUpdater?) {
            configUpdater?.also {
                // The key 2 must match the jobType extra that startUpdate puts in the intent.
                JobService.putService(2, ConfigJobService(it))
            }
        }

        fun startUpdate(context: Context) {
            JobService.getService(2)?.also {
                val startIntent = Intent()
                startIntent.putExtra("jobType", 2)
                JobIntentService.enqueueWork(context, LoggerJobService::class.java, 65670, startIntent)
            }
        }
    }

    override fun doWork(intent: Intent): ConfigModel? {
        // A non-null model from the updater wins, and no network request is made.
        var model: ConfigModel? = configUpdater.doWork(intent)
        if (model != null) {
            return model
        }
        val configUrl = configUpdater.configUrl
        val configModelClass = configUpdater.configModel
        // The fetch needs both the URL and the model class; if either is null, doWork returns
        // null.
        if (configUrl != null && configModelClass != null) {
            var urlConnection: URLConnection? = null
            try {
                val connection = URL(configUrl).openConnection()
                if (connection != null) {
                    connection.setRequestProperty("Content-Type", "application/json")
                    connection.connect()
                    // HttpsURLConnection extends HttpURLConnection, so both branches read the same
                    // status. A non-HTTP scheme makes the cast throw, and the catch below absorbs
                    // it.
                    val statusCode = if ( connection is HttpsURLConnection) {
                        connection.responseCode
                    } else {
                        (connection as HttpURLConnection).responseCode
                    }
                    // Any status other than 200 leaves model null. The connection is still
                    // recorded so it can be disconnected.
                    if (statusCode == 200) {
                        val streamReader = BufferedReader(InputStreamReader(connection.inputStream))
                        streamReader.use { myReader ->
                            val response = StringBuilder()
                            var line: String?
                            while (myReader.readLine().also { line = it } != null) {
                                response.append(line)
                            }
                            val responseStr = response.toString()
                            if (!responseStr.isNullOrEmpty()) {
                                // The parsed object passes through onChangeConfigModel, and its
                                // return value, which may be null, becomes the result.
                                model = configUpdater.onChangeConfigModel(Gson().fromJson(responseStr, configModelClass))
                            }
                        }
                    }
                    // Only a request that went through without error is disconnected below
                    urlConnection = connection
                }
            } catch (e: Exception) {
                // Any failure, including a Gson parse error, is only printed, and model is
                // normally still null at that point.
                e.printStackTrace()
            } finally {
                try {
                    if (urlConnection is HttpURLConnection) {
                        urlConnection.disconnect()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return model
        }
        return null
    }
}
