/*
 * A view model held by a ViewModelParent, which sets parent when it creates the child; cleared
 * lets that parent run the child's onCleared.
 */
package com.zallenex.android.common.viewmodel

import android.content.Context
import android.os.Bundle

/**
 * 当前ViewModel依附于其他ViewModel， 当parent不拥有当前ViewModel时，会自动初始化当前ViewModel
 * @see AbstractViewModelParent
 */
abstract class ViewModelChild : AbstractViewModel() {

    lateinit var parent: ViewModelParent
        internal set

    /**
     * 当前ViewModel创建后立马进行的处理
     */
    open fun onCreated(context: Context, bundle: Bundle?) {

    }

    fun cleared() {
        onCleared()
    }

}
