/*
 * Declares only mutable properties and no logic. Icon, font colour, group and data values are
 * typed Any?, so each implementer decides which kinds of value it accepts.
 */
package com.zallenex.android.common.widget.bottombar.model

interface TabItemParams {

    var tabName: CharSequence?

    var selectedIcon: Any?

    var unselectedIcon: Any?

    var defaultSelectedIcon: Int

    var defaultUnselectedIcon: Int

    /**
     * 图片尺寸
     */
    var iconWidth: Int

    var iconHeight: Int

    var giveHeight: Int

    var giveWidth: Int

    var isGive: Boolean

    var giveBottomMargin: Float

    /**
     * 图标和标题之间的间隔
     */
    var iconToNameInterval: Int

    /**
     * 字号
     */
    var fontSize: Float

    var selectedFontColor: Any?

    var unselectedFontColor: Any?

    var groupType: Any?

    var yourData: Any?
}
