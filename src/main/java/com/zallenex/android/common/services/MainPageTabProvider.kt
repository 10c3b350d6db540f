/*
 * A provider returns one tab description. MainPageTabConfig implements the nested interface, where
 * the fragment and tab type may be null.
 */
package com.zallenex.android.common.services

import androidx.fragment.app.Fragment

interface MainPageTabProvider {

    /**
     * 获取数据
     */
    fun getMainPageTab(): MainPageTab

    /**
     * As a data class, its equality and hashCode use all five properties, including the fragment.
     */
    data class MainPageTabConfig(
        override var selectedIcon: Int,
        override var unselectedIcon: Int,
        override var name: String,
        override var fragment: Fragment?,
        override var tabType: String?
    ) : MainPageTab

    interface MainPageTab {
        // 底部菜单-选中图标
        var selectedIcon: Int

        // 底部菜单-未选中图标
        var unselectedIcon: Int

        // 底部菜单-文字
        var name: String

        // 展示的fragment
        var fragment: Fragment?

        var tabType: String?
    }
}
