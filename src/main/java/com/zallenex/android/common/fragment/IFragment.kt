package com.zallenex.android.common.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.zallenex.android.common.utils.createViewBindingInstance
import com.zallenex.android.common.viewmodel.ViewModelChild
import com.zallenex.android.common.viewmodel.ViewModelParent

/**
 * Fragment框架核心接口，定义所有Fragment必须实现的功能
 *
 * - getViewBinding() 默认使用智能ViewBinding创建机制
 *
 */
interface IFragment<T : ViewBinding> {

    /**
     * 获取指定的ViewBinding类
     * 子类可以覆盖这个属性来指定该Fragment需要使用的ViewBinding类型
     * 如果返回null，框架会使用智能类型推断机制自动解析
     *
     * @return 指定的ViewBinding类，默认为null
     */
    val targetViewBindingCls: Class<*>? get() = null

    /**
     * 指定泛型数组中目标ViewBinding的索引位置
     * 当targetViewBindingCls为null时，框架会使用此索引值
     * 从泛型数组中获取对应的ViewBinding类型
     *
     * @return 目标ViewBinding在泛型数组中的索引，默认为0
     */
    val targetVBIndex: Int get() = 0

    /**
     * 获取绑定的ViewBinding
     * 默认使用智能类型推断机制，优先级为：
     * 1. 优先使用targetViewBindingCls指定的类型
     * 2. 如果targetViewBindingCls为null，则使用targetVBIndex从泛型数组中获取
     * 子类可以覆盖此方法并调用自定义的createViewBindingInstance方法
     *
     * @param inflater LayoutInflater实例
     * @param container 容器ViewGroup
     * @return ViewBinding实例
     */
    fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): T {
        // An explicitly given class takes precedence; the index is consulted only when targetCls
        // is null, so both are read and passed together.
        val targetCls = targetViewBindingCls
        val index = targetVBIndex

        // The cast is unchecked: if the resolved class is not T, the failure surfaces at the
        // caller's use site, not here.
        @Suppress("UNCHECKED_CAST")
        return createViewBindingInstance<ViewBinding>(inflater, container, false, index, targetCls) as T
    }

    /**
     * 获取 Activity 实例
     *
     * @return Activity实例，如果无法获取则返回null
     */
    fun getActivity(): FragmentActivity?

    /**
     * 绑定数据到视图
     * 这是一个必须实现的方法，用于在视图创建完成后绑定数据
     *
     * @param viewBinding ViewBinding实例
     * @param savedInstanceState 保存的实例状态
     */
    fun T.onBindDataForViews(savedInstanceState: Bundle?)

    /**
     * 获取视图唯一标识符
     */
    val uniqueId: Long
        get() = 0L

    /**
     * 页面被选中时的回调
     */
    fun onFragmentSelected() {
        // 默认空实现，子类可选择性覆盖
    }

    /**
     * 页面未被选中时的回调
     */
    fun onFragmentUnselected() {
        // 默认空实现，子类可选择性覆盖
    }

    /**
     * 页面可见时的回调
     */
    fun onFragmentVisible() {
        // 默认空实现，子类可选择性覆盖
    }

    /**
     * 页面不可见时的回调
     */
    fun onFragmentInvisible() {
        // 默认空实现，子类可选择性覆盖
    }


    /**
     * 获取并使用ViewModel实现与Fragment解耦通信
     *
     * @param parentCls ViewModel的类型
     * @param childCls 目标ViewModelChild的类型
     * @param invokeFunction 可选的回调函数，如果不为空则执行该回调
     * @return 返回类型为Child的ViewModelChild实例，如果未找到则返回null
     */
    fun <Parent : ViewModel, Child : ViewModelChild> viewModel(
        parentCls: Class<Parent>,
        childCls: Class<Child>,
        invokeFunction: ((childViewModel: Child) -> Unit)? = null
    ): Child? {
        // With no attached activity the whole lookup yields null and invokeFunction is never
        // called.
        return this.getActivity()?.let {
            // The provider is scoped to the activity, so every fragment in that activity gets the
            // same parent instance and can share its children.
            val parent = ViewModelProvider(it).get(parentCls)
            // A parent that is not a ViewModelParent cannot hold children, so null is returned
            // rather than failing.
            if (parent is ViewModelParent) {
                // The callback runs only when a child is found; a missing child returns null
                // without invoking it.
                parent.getChildViewModel(childCls)?.also { child ->
                    invokeFunction?.invoke(child)
                }
            } else {
                null
            }
        }
    }
}
