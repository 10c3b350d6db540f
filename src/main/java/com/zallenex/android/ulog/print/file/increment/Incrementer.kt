package com.zallenex.android.ulog.print.file.increment

import com.zallenex.android.ulog.config.UConfig
import com.zallenex.android.ulog.print.file.writer.Writer

/**
 * File increment or update class.
 */
interface Incrementer {

    /**
     * File name generation class, implemented if custom file name generation is needed.
     */
    interface NameGenerator {
        /**
         * A null result means no custom name was generated.
         */
        fun generateFileName(config: UConfig): String?
    }

    /**
     * File update condition judgment class, implemented if custom update conditions are needed.
     */
    interface Condition {
        fun isCreateFile(config: UConfig, writer: Writer): Boolean
    }

    fun generateFileName(config: UConfig): String?

    fun isCreateFile(config: UConfig, writer: Writer): Boolean

    companion object {
        /**
         * Appended to generated log file names.
         */
        const val FILE_SUFFIX_NAME = ".txt"

        /**
         * Joins the parts of a generated file name.
         */
        const val SEPARATOR = "_"
    }
}
