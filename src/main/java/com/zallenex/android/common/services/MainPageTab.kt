/*
 * Describes one bottom-menu tab as mutable properties whose fragment cannot be null.
 */
package com.zallenex.android.common.services

import androidx.fragment.app.Fragment

interface MainPageTab {
    // 底部菜单-选中图标
    var selectedIcon: Int

    // 底部菜单-未选中图标
    var unselectedIcon: Int

    // 底部菜单-文字
    var name: String

    // 展示的fragment
    var fragment: Fragment
}
