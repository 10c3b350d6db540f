/*
 * Turns a Uri into a File. A file-scheme uri uses its path directly. A content uri is queried for
 * its data path and display name; that path is used if the file exists and is non-empty. Otherwise
 * the stream is copied into getTemplateFileDir under the display name. Exceptions are printed and
 * give null.
 */
package com.zallenex.android.user.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import com.zallenex.android.common.utils.getTemplateFileDir
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

@Throws(IOException::class)
private fun createTemporalFileFrom(inputStream: InputStream?, fileName: String): File? {
    var targetFile: File? = null
    // Only the last path segment is kept, so "a/b.txt" becomes "b.txt". Empty, "." and ".." are
    // rejected so the copy is written inside the template directory.
    val name = File(fileName).name
    if (name.isEmpty() || name == "." || name == "..") {
        return null
    }
    inputStream?.apply {
        targetFile = File(getTemplateFileDir(), name)
        // An existing copy with the same name is replaced, so sources with equal display names
        // overwrite each other.
        if (targetFile?.exists() == true) {
            targetFile?.delete()
        }
        FileOutputStream(targetFile).use { outputStream ->
            var read: Int
            val buffers = ByteArray(DEFAULT_BUFFER_SIZE)
            // The data is copied in DEFAULT_BUFFER_SIZE chunks until read returns -1. The caller's
            // use block closes the input stream.
            while (inputStream.read(buffers).also { read = it } != -1) {
                outputStream.write(buffers, 0, read)
            }
            outputStream.flush()
        }
    }
    return targetFile
}

private fun getFileFromContentUri(contentUri: Uri?, context: Context?): File? {
    if (contentUri == null || context == null) {
        return null
    }
    var file: File? = null
    // 查询文件路径和文件名称
    val projects = arrayOf(
        MediaStore.Images.Media.DATA, // 文件路径
        MediaStore.Images.Media.DISPLAY_NAME // 文件名称
    )
    // A null cursor leaves file null.
    val cursor = context.contentResolver.query(contentUri, projects, null, null, null)
    cursor?.apply {
        val filePath: String?
        val fileName: String
        try {
            // On an empty cursor or a missing column, getString throws, and a null display name
            // fails the non-null assignment. getFileFromUri catches either and returns null.
            moveToFirst()
            val columnIndex = cursor.getColumnIndex(projects[0])
            filePath = cursor.getString(columnIndex)
            fileName = cursor.getString(cursor.getColumnIndex(projects[1]))
        } finally {
            // The cursor is closed before any file work, whether the reads succeed or throw.
            close()
        }
        if (!TextUtils.isEmpty(filePath)) {
            file = File(filePath ?: "")
        }

        // The copy fallback runs when the path is empty or names a missing or zero-length file.
        if (file == null || !file.exists() || file.length() <= 0 || TextUtils.isEmpty(filePath)) {
            val tempPath = getPathFromInputStreamUri(context, contentUri, fileName)
            if (!tempPath.isNullOrEmpty()) {
                file = File(tempPath)
            }
        }
    }
    return file
}

fun getFileFromUri(uri: Uri?, context: Context?): File? {
    var file: File? = null
    uri?.apply {
        when (scheme) {
            // Only content and file schemes are handled; any other scheme returns null.
            ContentResolver.SCHEME_CONTENT -> try {
                file = getFileFromContentUri(this, context)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            ContentResolver.SCHEME_FILE -> uri.path?.apply {
                file = File(this)
            }
        }
    }
    return file
}

fun getPathFromInputStreamUri(context: Context, uri: Uri, fileName: String): String? {
    var filePath: String? = null
    try {
        uri.run {
            // A uri without an authority is skipped, which returns null.
            if (authority != null) {
                context.contentResolver.openInputStream(this)?.use {
                    val targetFile = createTemporalFileFrom(it, fileName)
                    filePath = targetFile?.path
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return filePath
}
