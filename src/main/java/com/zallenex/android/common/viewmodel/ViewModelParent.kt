/*
 * Describes a holder that hands out child view models by class: implementers supply lookup,
 * registration and removal. viewModel runs a block on the child only when lookup finds one.
 */
package com.zallenex.android.common.viewmodel

/**
 * 允许直接作用于ViewModelChild，外部可以不需要创建ViewModelChild
 * @see ViewModelChild
 */
interface ViewModelParent {

    companion object {

        const val TAG = "ViewModelParent"

        private const val DEFAULT_TAG = "#$TAG:"

        fun getChildTag(tag: String?): String {
            // For example, the name "Foo" gives "#ViewModelParent:Foo", and a null name gives
            // "#ViewModelParent:null".
            return "$DEFAULT_TAG$tag"
        }

    }

    /**
     * 获取需要的ViewModelChild，如果parent没有的话，自动初始化
     */
    fun <T : ViewModelChild> viewModel(cls: Class<T>, invokeFunction: T.() -> Unit) {
        val viewModel = getChildViewModel(cls)
        // When there is no child, the block is skipped without any error.
        if (viewModel != null) {
            invokeFunction.invoke(viewModel)
        }
    }

    /**
     * 运行可运行的ViewModelChild，如果parent没有的话，自动初始化
     */
    fun <T : ViewModelChild> getChildViewModel(cls: Class<T>): T?

    /**
     * 添加可直接运行的ViewModelChild
     */
    fun <T : ViewModelChild> putChildViewModel(cls: Class<T>)

    /**
     * 移出可直接运行的ViewModelChild
     */
    fun <T : ViewModelChild> remove(cls: Class<T>)

}
