package com.zallenex.android.common.widget.bottombar.tab

import android.widget.ImageView
import com.zallenex.android.common.widget.bottombar.TabItemView

/**
 * onPreLoadIcons defaults to doing nothing; only onLoading must be implemented.
 */
interface IconLoader {

    /**
     * 提前初始化图片
     *
     * @param tabModel tab的数据
     */
    fun onPreLoadIcons(tabModel: TabItemView.TabItemModel?) = Unit

    /**
     * 加载icon
     *
     * @param position       索引
     * @param iconView       需要加载icon的view
     * @param iconModel       icon地址
     */
    fun onLoading(position: Int, iconView: ImageView, iconModel: Any?)
}
