/*
 * Saves bitmaps to the device gallery through MediaStore. The blocking function inserts a JPEG
 * entry, writes the compressed bitmap into it and reports success as a boolean. The async variants
 * run that work on the IO dispatcher and deliver the result on the main thread, and the Drawable
 * variant converts to a bitmap first.
 */
package com.zallenex.android.common.utils

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.provider.MediaStore

import androidx.core.graphics.drawable.toBitmap

import com.zallenex.android.ulog.ULog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "BitmapUtils"

/**
 * 保存bitmap到相册
 *
 */
fun Bitmap.saveImageToGallery(title: String): Boolean {
    return try {
        val contentResolver = getGlobalContext().contentResolver

        val contentValues = ContentValues().apply {
            put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg")
            put(MediaStore.Images.ImageColumns.DISPLAY_NAME, title)
        }

        val insertUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

        // If insert returned null, the !! throws, and the catch below turns that into false.
        val outputStream = contentResolver.openOutputStream(insertUri!!)

        outputStream.use {
            // Quality 90 is on JPEG's 0 to 100 scale, and use closes the stream even if compress
            // throws.
            compress(Bitmap.CompressFormat.JPEG, 90, it)
        }

        true
    } catch (e: Exception) {
        ULog.e(TAG, e)
        false
    }
}

/**
 * 保存bitmap到相册
 */
fun Bitmap.saveImageToGalleryAsync(title: String, callback: (Boolean) -> Unit) {
    // A new scope is made per call and is not bound to any lifecycle owner.
    CoroutineScope(Dispatchers.IO).launch {
        val saveImageToGallery = saveImageToGallery(title)

        withContext(Dispatchers.Main) {
            callback.invoke(saveImageToGallery)
        }
    }
}

fun Drawable.saveImageToGalleryAsync(title: String, callback: (Boolean) -> Unit) {
    // toBitmap() runs on the calling thread, before the IO work starts.
    this.toBitmap().saveImageToGalleryAsync(title, callback)
}
