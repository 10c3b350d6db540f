/*
 * FilePrinter calls isCreateFile on every message while a writer is open, and generateFileName
 * when it opens a new file. The optional nameGenerator and condition replace the built-in naming
 * and rollover rules.
 */
package com.zallenex.android.ulog.print.file.increment

import com.zallenex.android.ulog.config.UConfig
import com.zallenex.android.ulog.extend.splitFileNameInDate
import com.zallenex.android.ulog.print.file.writer.Writer
import com.zallenex.android.ulog.tools.DateTool
import java.io.File

/**
 * Names files date_index.txt and starts a new file on a new day or when the current one is full.
 */
class DefaultIncrementer @JvmOverloads constructor(
    private val nameGenerator: Incrementer.NameGenerator? = null,
    private val condition: Incrementer.Condition? = null
) : Incrementer {

    private val dateTool = DateTool()

    override fun generateFileName(config: UConfig): String? {
        // A custom generator wins whenever it returns a name; a null falls back to the date
        // naming.
        nameGenerator?.generateFileName(config)?.also { return it }
        val today = dateTool.today()
        var index = 0
        while (true) {
            val f = File(config.logDir, today + Incrementer.SEPARATOR + index + Incrementer.FILE_SUFFIX_NAME)
            // Picks the first index whose file is missing or still under the limit: with _0 and _1
            // full and _2 missing, _2 is used.
            if (!f.exists() || f.length() < config.fileSizeLimit()) return f.name
            index++
        }
    }

    override fun isCreateFile(config: UConfig, writer: Writer): Boolean {
        condition?.also { return it.isCreateFile(config, writer) }
        // A new file is needed when the file is gone, when it is full (counting bytes this writer
        // appended), or when the day has changed; the date check is skipped for custom names.
        return !writer.file.exists() || writer.length >= config.fileSizeLimit() ||
                (nameGenerator == null && writer.file.splitFileNameInDate() != dateTool.today())
    }
}
