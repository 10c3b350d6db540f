/*
 * print asks obtainWriter for a writer and appends the formatted line. obtainWriter keeps the open
 * writer until the incrementer asks for a new file. Then it closes the writer, makes the folder,
 * cleans it, checks free space and opens the file the incrementer names. Config comes from ULog on
 * every message, so online size changes apply to the next check.
 */
package com.zallenex.android.ulog.print.file

import com.zallenex.android.ulog.ULog
import com.zallenex.android.ulog.config.UConfig
import com.zallenex.android.ulog.core.message.UMessage
import com.zallenex.android.ulog.print.Printer
import com.zallenex.android.ulog.print.file.writer.Writer
import java.io.File

/**
 * Writes messages to the log folder, moving to a new file as the incrementer says and cleaning the
 * folder whenever a file is opened. Nothing is written while free disk space is under the reserve.
 */
class FilePrinter : Printer {

    private var writer: Writer? = null

    override fun print(message: UMessage) {
        // Before init there is no config, and nothing is written.
        val config = ULog.config ?: return
        try {
            obtainWriter(config)?.append(message.format())
        } catch (e: Exception) {
            e.printStackTrace()
            // After a write error the writer is dropped, so the next message reopens a file.
            writer?.close()
            writer = null
        }
    }

    private fun obtainWriter(config: UConfig): Writer? {
        // The open writer is returned as long as the incrementer does not want a new file.
        writer?.takeIf { !config.incrementer.isCreateFile(config, it) }?.also { return it }
        writer?.close()
        writer = null
        val dir = config.logDir
        if (!dir.exists() && !dir.mkdirs()) return null
        clean(config, dir)
        // With a 20 MB reserve and 15 MB free, this returns null and the message is lost; the
        // writer stays null, so the next message tries again.
        if (dir.usableSpace < config.diskReserve()) return null
        val name = config.incrementer.generateFileName(config) ?: return null
        return Writer(File(dir, name), config.encryptor).also { writer = it }
    }

    private fun clean(config: UConfig, dir: File) {
        try {
            (config.cleaner.onCleanBefore(config, dir) ?: dir.listFiles())?.forEach {
                if (it.isFile && config.cleaner.shouldClean(config, it)) it.delete()
            }
        } catch (e: Exception) {
            // A cleaning failure is only reported; the file is still opened afterwards.
            e.printStackTrace()
        }
    }
}
