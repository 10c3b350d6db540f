/*
 * Defines a screen that attaches to and detaches from a shared parent binding. Screens are linked
 * forward through nextUpgradeView and back through upUpgradeView. runNextUpgradeView attaches the
 * next view without detaching this one, while runUpUpgradeView detaches this view before attaching
 * the previous one. Each passes an optional bundle and logs the target's isAttach.
 */
package iot.everlong.tws.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.zallenex.android.ulog.ULog

interface FragmentView {

    fun attachToParentView(bundle: Bundle? = null)

    val parentViewHolder: ViewBinding

    fun onBindDataForViews(bundle: Bundle?)

    // No-op by default.
    fun onDetachedFromParentView() {
    }

    fun detachedFromParentView()

    fun getContentView(layoutInflater: LayoutInflater): View

    fun runNextUpgradeView(bundle: Bundle? = null) {
        ULog.d("UpgradeLogic", "runNextUpgradeView: ${nextUpgradeView} isAttach: ${nextUpgradeView?.isAttach}")
        this.nextUpgradeView?.attachToParentView(bundle)
    }

    fun runUpUpgradeView(bundle: Bundle? = null) {
        ULog.d("UpgradeLogic", "runUpUpgradeView: ${upUpgradeView} isAttach:${upUpgradeView?.isAttach}")
        this.detachedFromParentView()
        this.upUpgradeView?.attachToParentView(bundle)
    }

    var isAttach: Boolean

    var nextUpgradeView: FragmentView?

    var upUpgradeView: FragmentView?
}
