/*
 * Declares a contract for a view that switches between loading, error, empty, no-network, content
 * and other pages, picked by an integer page type. Callers either pass the type to showPage or
 * call the matching per-type method. Each method takes an optional layout resource, hint text,
 * drawable icon, button click listener and ResourceProvider, which default to -1 or null. PageType
 * ties the integer to the companion constants.
 */
package com.zallenex.android.common.widget.dynamic

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.IntDef
import androidx.annotation.LayoutRes

interface Dynamic {
    /**
     * 展示指定类型的页面
     */
    fun showPage(@PageType pageType: Int,
                 @LayoutRes layoutId: Int = -1,
                 hintText: CharSequence? = null,
                 @DrawableRes loadingIcon: Int = -1,
                 clickBtnListener: View.OnClickListener? = null,
                 resourceProvider: ResourceProvider? = null)

    /**
     * 展示内容页
     */
    fun showContentPage()

    /**
     * 展示加载页
     */
    fun showLoadingPage(@LayoutRes layoutId: Int = -1,
                        hintText: CharSequence? = null,
                        resourceProvider: ResourceProvider? = null)

    /**
     * 展示错误页
     */
    fun showErrorPage(@LayoutRes layoutId: Int = -1,
                      hintText: CharSequence? = null,
                      @DrawableRes loadingIcon: Int = -1,
                      clickBtnListener: View.OnClickListener? = null,
                      resourceProvider: ResourceProvider? = null)

    /**
     * 展示空数据页页
     */
    fun showEmptyPage(@LayoutRes layoutId: Int = -1,
                      hintText: CharSequence? = null,
                      @DrawableRes loadingIcon: Int = -1,
                      clickBtnListener: View.OnClickListener? = null,
                      resourceProvider: ResourceProvider? = null)

    /**
     * 展示无网络页
     */
    fun showNoNetworkPage(@LayoutRes layoutId: Int = -1,
                          hintText: CharSequence? = null,
                          @DrawableRes loadingIcon: Int = -1,
                          clickBtnListener: View.OnClickListener? = null,
                          resourceProvider: ResourceProvider? = null)


    @IntDef(LOADING, ERROR, EMPTY, CONTENT, NO_NETWORK, OTHER)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class PageType

    /**
     * Every member has a default body returning null or -1, so an implementer overrides only the
     * texts and icons it needs.
     */
    interface ResourceProvider {
        fun getLoading(): CharSequence? = null
        @DrawableRes
        fun getErrorIcon(): Int = -1
        fun getErrorText(): CharSequence? = null
        @DrawableRes
        fun getEmptyIcon(): Int = -1
        fun getEmptyText(): CharSequence? = null
        @DrawableRes
        fun getNoNetworkIcon(): Int = -1
        fun getNoNetworkText(): CharSequence? = null
    }

    /**
     * The values 0 through 5 are distinct, so each page type maps to exactly one Int. A new type
     * needs a new constant here and must also be listed in PageType's IntDef.
     */
    companion object {
        const val LOADING = 0
        const val ERROR = 1
        const val EMPTY = 2
        const val CONTENT = 3
        const val NO_NETWORK = 4
        const val OTHER = 5
    }
}
