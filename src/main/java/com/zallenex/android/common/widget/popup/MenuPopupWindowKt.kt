/*
 * Opens a MenuPopupWindow under a view. The window is created once and cached in the view's tag,
 * so later calls reuse the same window and its checked state.
 */
package com.zallenex.android.common.widget.popup

import android.view.View
import com.zallenex.android.common.R

fun View?.showMenuPopupWindow(
    xOff: Int = 0, yOff: Int = 0, gravity: Int = -1, vararg items: MenuPopupWindow.MenuBo, selectedCallback: ((MenuPopupWindow.MenuBo) -> Unit)? = null
) {
    val view = this ?: return
    var menuPopupWin = view.getTag(R.id.tag_menu_popup_window)
    if (menuPopupWin == null) {
        // Items are applied only when the window is first created; later calls keep the cached
        // rows but replace the callback.
        menuPopupWin = MenuPopupWindow(view.context)
        menuPopupWin.setMenuData(*items)
        view.setTag(R.id.tag_menu_popup_window, menuPopupWin)
    }

    if (menuPopupWin is MenuPopupWindow) {
        menuPopupWin.selectedCallback = selectedCallback
        menuPopupWin.showAsDropDown(view, xOff, yOff, gravity)
    }
}

fun View?.showMenuWindow(creator: MenuPopupWindow.() -> Unit) {
    val view = this ?: return

    var menuPopupWin = view.getTag(R.id.tag_menu_popup_window)
    if (menuPopupWin == null) {
        menuPopupWin = MenuPopupWindow(view.context)
        // The creator runs once per view, so the data, offsets and gravity it sets stay in effect
        // for every later show.
        creator.invoke(menuPopupWin)
        view.setTag(R.id.tag_menu_popup_window, menuPopupWin)
    }

    val popupWindow = menuPopupWin
    if (popupWindow is MenuPopupWindow) {
        // Posted so that showing waits until the view has been laid out; uses the popup's stored
        // offsets and gravity.
        view.post {
            popupWindow.showAsDropDown(view, popupWindow.xOff, popupWindow.yOff, popupWindow.gravity)
        }
    }
}
