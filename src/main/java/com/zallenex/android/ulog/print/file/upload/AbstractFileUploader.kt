/*
 * ULog.upload calls upload. The subclass only sends the zip through startUpload and reports back
 * through the callback it is given. The zip stays on disk until one of the callback methods runs.
 */
package com.zallenex.android.ulog.print.file.upload

import com.zallenex.android.ulog.config.UConfig
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Zips the log files into zipDir (the app's cache dir when null) and hands the zip to startUpload;
 * the zip is deleted once the upload reports its result.
 */
abstract class AbstractFileUploader(private val zipDir: File?) : Uploader {

    abstract fun startUpload(logZipFile: File, resultCallback: Uploader.ResultCallback)

    override fun upload(config: UConfig, files: List<File>, name: String, resultCallback: Uploader.ResultCallback) {
        val dir = zipDir ?: config.context.cacheDir
        // The result is not checked; if the folder can't be made, opening the zip fails and is
        // reported as a failed upload.
        dir.mkdirs()
        // The time suffix keeps zips from repeated uploads under the same name apart.
        val zip = File(dir, "${name}_${System.currentTimeMillis()}.zip")
        try {
            ZipOutputStream(zip.outputStream()).use { out ->
                files.forEach { f ->
                    out.putNextEntry(ZipEntry(f.name))
                    f.inputStream().use { it.copyTo(out) }
                    out.closeEntry()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The partial zip is removed, the failure is reported, and startUpload is never
            // called.
            zip.delete()
            resultCallback.onUploadFail()
            return
        }
        // The wrapper deletes the zip on both outcomes before passing the result on to the caller.
        startUpload(zip, object : Uploader.ResultCallback {
            override fun onUploadSuccess() {
                zip.delete()
                resultCallback.onUploadSuccess()
            }

            override fun onUploadFail() {
                zip.delete()
                resultCallback.onUploadFail()
            }
        })
    }
}
