/*
 * Returns the path of a "template" folder in the cache directory without creating the folder.
 */
package com.zallenex.android.common.utils

import java.io.File

private const val TEMPLATE_FILE_DIR = "template"

fun getTemplateFileDir(): File {
    val globalContext = getGlobalContext()
    return File(globalContext.cacheDir, TEMPLATE_FILE_DIR)
}
