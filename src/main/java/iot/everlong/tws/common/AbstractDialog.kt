/*
 * Hosts a chain of FragmentView screens in a full-screen activity. onCreate inflates the binding
 * and sets it as content. It then asks the subclass for the root FragmentView, attaches it with
 * the intent extras and stretches the window to match the parent. onDestroy hands that root to
 * releaseLastUpgradeView so that one attached view in the chain is detached.
 */
package iot.everlong.tws.common

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

abstract class AbstractDialog<T : ViewBinding> : AppCompatActivity(), ViewHolder<T> {

    override val viewHolder : T by lazy { instanceViewBinding(context = this) }

    protected var rootFragmentView: FragmentView? = null


    /**
     * Follows nextUpgradeView links and detaches the first attached view whose next view is not
     * attached. For example, if root and next are attached but next's next is not, root is skipped
     * and next is detached.
     */
    private fun releaseLastUpgradeView(nextUpgradeView: FragmentView?) {
        if (nextUpgradeView == null) return
        if (nextUpgradeView.isAttach && (nextUpgradeView.nextUpgradeView?.isAttach != true)) {
            //当view 是当前已经运行mode 需要释放
            nextUpgradeView.detachedFromParentView()
        } else if (nextUpgradeView.nextUpgradeView != null) {
            //findNext
            this.releaseLastUpgradeView(nextUpgradeView.nextUpgradeView)
        } else if (nextUpgradeView.isAttach && nextUpgradeView.nextUpgradeView == null) {
            //自己即最后一个view
            nextUpgradeView.detachedFromParentView()
        }
    }


    private fun setDialogAttrs(){
        window.attributes = window.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
        }
    }

    abstract fun createFragmentView(): FragmentView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewHolder.root)
        val rootFragmentView = createFragmentView().apply {
            attachToParentView(intent.extras)
        }
        this.rootFragmentView = rootFragmentView
        setDialogAttrs()
    }

    override fun onDestroy() {
        super.onDestroy()
        this.rootFragmentView?.let { releaseLastUpgradeView(it) }
    }

}
