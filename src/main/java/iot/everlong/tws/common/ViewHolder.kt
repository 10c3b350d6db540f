/*
 * Builds a ViewBinding of type T by reflection. findTargetClass, given the implementer's class and
 * ViewBinding, yields a class whose inflate(LayoutInflater) method is called statically with the
 * context's inflater. Any exception is logged and replaced by onErrorCreateViewBinding().
 */
package iot.everlong.tws.common

import android.content.Context
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.zallenex.android.ulog.ULog
import iot.everlong.tws.tool.findTargetClass
import iot.everlong.tws.tool.getObjMethod

interface ViewHolder<T : ViewBinding> {
    companion object {
        private const val TAG = "viewHolder"

        private const val INFLATE_METHOD_NAME = "inflate"
    }


    fun onErrorCreateViewBinding(): T


    fun instanceViewBinding(context: Context): T = try {
        val inflate = findTargetClass(javaClass, ViewBinding::class.java)
            .getObjMethod(INFLATE_METHOD_NAME, LayoutInflater::class.java)
        inflate?.invoke(null, LayoutInflater.from(context)) as T
    } catch (e: Exception) {
        ULog.d(TAG, e)
        onErrorCreateViewBinding()
    }


    val viewHolder: T
}
