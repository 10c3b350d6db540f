/*
 * Turns the implementing object's own declared fields into a multipart/form-data body by
 * reflection. toMultipartBody calls createMultipartBody, which fills a builder through the
 * onAddRequestParams extension and then sets the form-data type and builds. Exceptions are logged,
 * not thrown, so a failure yields null or fewer parts.
 */
package com.zallenex.android.common.network.body

import androidx.annotation.Keep
import com.zallenex.android.ulog.ULog
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody

/**
 * request params wrapper
 */
@Keep
interface RequestBody {

    /**
     * add request params
     */
    fun MultipartBody.Builder.onAddRequestParams() {
        try {
            // Only fields declared on the concrete class are read, not inherited ones; a static
            // field such as Companion is caught by the upper-case check below.
            val fields = this@RequestBody::class.java.declaredFields
            fields.forEach { field ->
                if (!field.isAccessible) {
                    field.isAccessible = true
                }
                val name = field.name ?: ""
                // A null field value becomes empty and is then skipped, so it never becomes a
                // part.
                val value = field.get(this@RequestBody)?.toString() ?: ""
                ULog.d(TAG, "field name=$name value=$value")
                // skip empty names, names starting with an upper-case letter and empty values
                if (name.isNotEmpty() && !field.name[0].isUpperCase() && value.isNotEmpty()) {
                    addFormDataPart(field.name, value)
                }
            }
        } catch (e: Exception) {
            ULog.e(TAG, e)
        }
    }


    /**
     * multipart form sub body
     */
    fun toMultipartBody(): MultipartBody? {
        return createMultipartBody()
    }

    private fun createMultipartBody(): MultipartBody? {
        var multipartBody: MultipartBody? = null
        try {
            val formDataType = FORM_DATA_TYPE.toMediaTypeOrNull()
                ?: throw NullPointerException("formDataType is null")
            val builder = MultipartBody.Builder()
            builder.onAddRequestParams()
            // build() throws when no part was added, and the catch then turns that into a null
            // result.
            multipartBody = builder.setType(formDataType).build()
        } catch (e: Exception) {
            ULog.e(TAG, e)
        }
        return multipartBody
    }

    companion object {

        private const val TAG = "requestBody"

        const val FORM_DATA_TYPE = "multipart/form-data"
    }
}
