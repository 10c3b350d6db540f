package com.zallenex.android.ulog.extend

import com.zallenex.android.ulog.print.file.increment.Incrementer
import java.io.File

/** Size in bytes of a file, or of everything under a folder. */
fun File.getFileSize(): Long = if (isDirectory) listFiles()?.sumOf { it.getFileSize() } ?: 0L else length()

/** The date part ("yyyy-MM-dd") of a log file name such as 2024-03-05_0.txt, or null. */
fun File.splitFileNameInDate(): String? = name.substringBefore(Incrementer.SEPARATOR, "").ifEmpty { null }
