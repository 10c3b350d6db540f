/*
 * Builds the bottom bar's tabs from the main-page tab descriptions that the work, discussion and
 * user services supply, always in that order. The init block copies each description into a
 * TabItemModel and keeps only the models whose fragment is non-null. The discussion tab is also
 * left out unless the work service reports that comments are open. Each kept model becomes a
 * TabItemView drawn by MyWithRedDotTabView, and its fragment is handed back unchanged when the bar
 * asks for it. The red-dot view subscribes to a LiveData count for its tab type and unsubscribes
 * on release.
 */
package iot.everlong.bluesky.view.activity.tab

import android.content.Context
import android.graphics.Color
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.zallenex.android.common.reddot.RedDotUtils
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.utils.setDesignSize
import com.zallenex.android.common.widget.bottombar.BottomTabBar
import com.zallenex.android.common.widget.bottombar.TabItemView
import com.zallenex.android.common.widget.bottombar.TabItemView.TabItemModel
import com.zallenex.android.common.widget.bottombar.tab.AbstractSampleTabView
import com.zallenex.android.ulog.ULog

import iot.everlong.bluesky.R
import iot.everlong.tws.tool.ViewModifyUtils

class DefaultTabCreateAdapter : BottomTabBar.AbstractTabCreateAdapter<TabItemModel>() {

  init {
    val workTabModel = TabItemModel()
    ServiceManager.workService?.getMainPageTab()?.apply {
      workTabModel.groupType = tabType
      workTabModel.tabName = name
      workTabModel.selectedIcon = selectedIcon
      workTabModel.unselectedIcon = unselectedIcon
      workTabModel.targetFragment = fragment
    }

    // Discussion tab, only when comments are open
    val discussionTabModel = TabItemModel()
    if (ServiceManager.workService?.isOpenComment() == true) {
      ServiceManager.discussionService?.getMainPageTab()?.apply {
        discussionTabModel.groupType = tabType
        discussionTabModel.tabName = name
        discussionTabModel.selectedIcon = selectedIcon
        discussionTabModel.unselectedIcon = unselectedIcon
        discussionTabModel.targetFragment = fragment
      }
    }

    // User tab
    val userTabModel = TabItemModel()
    ServiceManager.userService?.getMainPageTab()?.apply {
      userTabModel.groupType = tabType
      userTabModel.tabName = name
      userTabModel.selectedIcon = selectedIcon
      userTabModel.unselectedIcon = unselectedIcon
      userTabModel.targetFragment = fragment
    }

    val models = mutableListOf<TabItemModel>()
    // A missing service or a null description leaves targetFragment null, so this filter drops
    // that tab. For example, with no discussion service the list holds only the work and user
    // tabs.
    if (null != workTabModel.targetFragment) {
      models.add(workTabModel)
    }
    if (null != discussionTabModel.targetFragment) {
      models.add(discussionTabModel)
    }
    if (null != userTabModel.targetFragment) {
      models.add(userTabModel)
    }
    setTabList(models)
  }

  override fun onCreateTabBefore() {
    tabBar?.also {
      it.setBackgroundColor(Color.WHITE)
      it.setDesignSize(height = 58)
    }
  }

  override fun TabItemModel.onBuildTabItem(
    context: Context,
    index: Int
  ): TabItemView {
    // The one scaled size from getAdapterSize is used for both the icon's width and its height.
    val iconSize = ViewModifyUtils.getAdapterSize(25)
    return TabItemView.TabItemBuilder(this)
      .setIconSize(iconSize, iconSize)
      .setFontColor(R.color.color_474747, R.color.color_BCBCBC)
      .setFontSize(13f)
      .setTabView(MyWithRedDotTabView())
      .build(context)
  }

  override fun TabItemModel.onCreateFragment(context: Context, index: Int): Fragment? {
    return targetFragment
  }

  /**
   * Tab view with a red dot whose visibility follows an Int count from RedDotUtils, keyed by the
   * model's groupType as a string.
   */
  private class MyWithRedDotTabView : AbstractSampleTabView(), Observer<Int> {
    companion object {
      private const val TAG = "MyTabView"
    }

    private var redDotView: View? = null

    private fun initRedDot(context: Context) {
      redDotView = findViewById(R.id.red_dot_v)
      redDotView?.visibility = View.INVISIBLE
      // 监听红点
      if (context is LifecycleOwner) {
        ULog.d(TAG, "register red observer tab type=${model.groupType}")
        RedDotUtils.getRedDotLiveData(model.groupType.toString())?.observe(context, this)
      }
    }

    override fun createTabView(context: Context) {
      super.createTabView(context)
      initRedDot(context)
    }

    override fun release() {
      super.release()
      ULog.d(TAG, "remove red observer tab type=${model.groupType}")
      // Removal uses the same groupType key as registration, so this observer is detached from the
      // same LiveData it joined.
      RedDotUtils.getRedDotLiveData(model.groupType.toString())?.removeObserver(this)
    }

    override fun onChanged(newRedCount: Int?) {
      // A null count is treated as zero. For example, a count of 3 shows the dot, while 0 or null
      // hides it.
      val redCount = newRedCount ?: 0
      ULog.d(TAG, "red dot changed tab type=${model.groupType} newRedCount=$redCount")
      redDotView?.visibility = if (redCount > 0) View.VISIBLE else View.INVISIBLE
    }

    override fun getTabIconViewId(): Int {
      return R.id.tab_icon_iv
    }

    override fun getTabNameViewId(): Int {
      return R.id.tab_text_tv
    }

    override fun getTabLayoutId(): Int {
      return R.layout.main_tab_view_item
    }

  }

}
