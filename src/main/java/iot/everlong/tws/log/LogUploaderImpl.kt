/*
 * Uploads a zipped log file to Tencent COS object storage and reports the outcome through ULog's
 * uploader callback. The transfer manager is built lazily on the first upload from the region,
 * bucket and credentials that AppSecret supplies, plus the application instance. Each file goes
 * under /ota/issues/, then the current local date, then the zip's own file name. Success or
 * failure comes back asynchronously from the COS result listener.
 */
package iot.everlong.tws.log

import android.util.Log
import com.lorlenia.cossercet.AppSecret
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider
import com.zallenex.android.ulog.print.file.upload.AbstractFileUploader
import com.zallenex.android.ulog.print.file.upload.Uploader
import iot.everlong.tws.BaseApplication
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 功能：日志上传实现
 */
class LogUploaderImpl : AbstractFileUploader(null) {

    /**
     * Created once, on first access, and reused for every later upload. AppSecret and
     * BaseApplication must therefore be ready before the first startUpload call.
     */
    private val transferManager: TransferManager by lazy {
        val config: CosXmlServiceConfig = CosXmlServiceConfig.Builder()
            .setRegion(AppSecret.getRegion())
            .builder()
        val credentialProvider =
            ShortTimeCredentialProvider(AppSecret.getSecretId(), AppSecret.getSecretKey(), 1000)
        val cosXmlService = CosXmlService(BaseApplication.getInstance(), config, credentialProvider)
        val transferConfig = TransferConfig.Builder().build()
        TransferManager(cosXmlService, transferConfig)
    }

    /**
     * Formats the current time with the yyyy-MM-dd pattern in the default locale and time zone,
     * giving one folder per calendar day.
     */
    private fun getTodayDir() = SimpleDateFormat(DATE_ALL_FORMAT, Locale.getDefault())
        .format(Date(System.currentTimeMillis()))


    override fun startUpload(logZipFile: File, resultCallback: Uploader.ResultCallback) {
        val localPath = logZipFile.path
        // The last path segment is the file name. A path that ends with a separator yields an
        // empty name.
        val localPathSpl = localPath.split(File.separator)
        val localLogName = localPathSpl.lastOrNull().orEmpty()
        val cosFilePath =
            "/ota/issues/${getTodayDir()}${File.separator}${localLogName}"
        Log.d(TAG, "localLogName=$localLogName cosFilePath=$cosFilePath")
        // The catch only covers exceptions thrown while setting up the transfer. Transfer errors
        // reach resultCallback through onFail instead.
        try {
            val resultListener: CosXmlResultListener = object : CosXmlResultListener {
                override fun onSuccess(request: CosXmlRequest?, result: CosXmlResult?) {
                    Log.d(TAG, "日志上传成功")
                    resultCallback.onUploadSuccess()
                }

                override fun onFail(
                    request: CosXmlRequest?,
                    clientEx: CosXmlClientException?,
                    serviceEx: CosXmlServiceException?
                ) {
                    Log.d(TAG, "日志上传失败")
                    resultCallback.onUploadFail()
                }
            }
            transferManager.upload(
                AppSecret.getBucketName(),
                cosFilePath,
                logZipFile.path,
                ""
            ).setCosXmlResultListener(resultListener)

        } catch (e: Exception) {
            resultCallback.onUploadFail()
        }
        // Logged as soon as the upload has been scheduled, before the listener reports any result.
        Log.d(TAG, "upload finish")
    }

    companion object {
        private const val TAG = "LogUploaderImpl"

        var isUploadLogInfo = false

        private const val DATE_ALL_FORMAT = "yyyy-MM-dd"

    }
}
