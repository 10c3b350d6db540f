/*
 * Builds a ViewBinding from a type argument of the caller's class by finding the generated
 * binding's static inflate method through reflection. getGenericType walks up the superclass chain
 * to the first parameterized superclass whose argument at the given index matches the optional
 * target class. createViewBindingInstance then tries the three-, two- and one-argument inflate
 * overloads in an order set by which of parent and isAttachTo are given, and falls back to the
 * others when one fails.
 */
package com.zallenex.android.common.utils

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.zallenex.android.ulog.ULog
import java.lang.reflect.ParameterizedType

private const val TAG = "GenericUtils"

/**
 * 动态获取泛型中的ViewBinding来实例化xml布局
 * @param inflater LayoutInflater
 * @param parent ViewGroup?
 * @param isAttachTo 是否依赖父布局
 */
@Suppress("UNCHECKED_CAST")
@JvmOverloads
fun <VB : ViewBinding> Any.createViewBindingInstance(
    inflater: LayoutInflater,
    parent: ViewGroup? = null,
    isAttachTo: Boolean? = false,
    index: Int = 0,
    targetTypeCls: Class<*>? = null
): VB {
    val clazz = getGenericType<Class<*>>(index, this, targetTypeCls)
    // With both parent and flag, the three-argument overload is tried. With only a parent, the
    // two-argument and then the one-argument overload are tried. With no parent, the one-argument
    // overload runs without attaching. A success returns at once, and a failure's exception falls
    // through to the retry below.
    val error: Exception = if (parent != null && isAttachTo != null) {
        try {
            ULog.d(TAG, "======invokeInflate3====")
            return invokeInflate3(clazz, inflater, parent, isAttachTo)
        } catch (e: Exception) {
            e
        }
    } else if (parent != null) {
        try {
            ULog.d(TAG, "======invokeInflate2====")
            return invokeInflate2(clazz, inflater, parent)
        } catch (e: Exception) {
            try {
                ULog.d(TAG, "======ex invokeInflate1====")
                return invokeInflate1(clazz, inflater, parent)
            } catch (e2: Exception) {
                e2
            }
        }
    } else {
        try {
            ULog.d(TAG, "======invokeInflate1====")
            return invokeInflate1(clazz, inflater, null)
        } catch (e: Exception) {
            e
        }
    }
    // The retry tries the two-argument overload with the parent first, then the one-argument
    // overload, which attaches only if isAttachTo is true. The earlier error is only logged, and
    // the last failure propagates to the caller.
    return try {
        ULog.d(TAG, "======ex 1 invokeInflate2====error=${error.stackTraceToString()}")
        invokeInflate2(clazz, inflater, parent)
    } catch (e: Exception) {
        ULog.d(TAG, "======ex 2 invokeInflate1====error=${error.stackTraceToString()}")
        invokeInflate1(clazz, inflater, parent, isAttachTo)
    }
}

private fun <VB : ViewBinding> invokeInflate1(
    clazz: Class<*>,
    inflater: LayoutInflater,
    parent: ViewGroup?,
    isAttachTo: Boolean? = false
): VB {
    val inflate = clazz.getMethod("inflate", LayoutInflater::class.java)
    if (!inflate.isAccessible) {
        inflate.isAccessible = true
    }
    ULog.d("======", "clazz=$clazz inflate=$inflate")
    // The receiver is null because the binding's inflate method is static. This overload creates
    // the view without a parent.
    val invoke = inflate.invoke(null, inflater) as VB
    return invoke.apply {
        if (isAttachTo == true) {
            // Keeps any layout params already set on the root. Otherwise it uses RecyclerView
            // params with match-parent width and wrap-content height before adding the root to the
            // parent.
            val layoutParams = this.root.layoutParams
                ?: RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            parent?.addView(this.root, layoutParams)
        }
    }
}

private fun <VB : ViewBinding> invokeInflate2(
    clazz: Class<*>,
    inflater: LayoutInflater,
    parent: ViewGroup?
): VB {
    val inflate = clazz.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
    if (!inflate.isAccessible) {
        inflate.isAccessible = true
    }
    ULog.d("======", "clazz=$clazz inflate=$inflate")
    return inflate.invoke(null, inflater, parent) as VB
}

private fun <VB : ViewBinding> invokeInflate3(
    clazz: Class<*>,
    inflater: LayoutInflater,
    parent: ViewGroup?,
    isAttachTo: Boolean
): VB {
    val inflate = clazz.getMethod(
        "inflate",
        LayoutInflater::class.java,
        ViewGroup::class.java,
        Boolean::class.java
    )
    if (!inflate.isAccessible) {
        inflate.isAccessible = true
    }
    ULog.d("======", "clazz=$clazz inflate=$inflate")
    return inflate.invoke(null, inflater, parent, isAttachTo) as VB
}

@Suppress("UNCHECKED_CAST")
fun <Type> getGenericType(
    index: Int,
    obj: Any,
    targetTypeCls: Class<*>? = null
): Type {
    val cls = obj.javaClass
    return getGenericTypeInner(index, cls, targetTypeCls)
}

@Suppress("UNCHECKED_CAST")
fun <Type> getGenericTypeInner(
    index: Int,
    objCls: Class<*>?,
    targetTypeCls: Class<*>?
): Type {
    // Reaching the top of the class hierarchy without a match ends the search with a
    // RuntimeException.
    if (objCls == null) {
        throw RuntimeException("not found target type: $targetTypeCls")
    }
    // 获取当前类的父类并断言父类已实例化的类型
    val type = objCls.genericSuperclass as? ParameterizedType
    // 获取实例类型的泛型参数
    val types = type?.actualTypeArguments
    ULog.d(
        TAG,
        "types=${types?.size} type class=${types?.getOrNull(index)} target class=$targetTypeCls"
    )
    // Climbs to the superclass when this class has no parameterized superclass, or when its
    // argument at index differs from the target. An index past the argument count throws an array
    // index exception.
    if (types.isNullOrEmpty() || (targetTypeCls != null && types[index] != targetTypeCls)) {
        return getGenericTypeInner(index, objCls.superclass, targetTypeCls)
    } else {
        return types[index] as Type
    }
}
