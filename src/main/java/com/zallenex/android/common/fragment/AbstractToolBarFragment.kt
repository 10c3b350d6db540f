/*
 * Wraps a subclass's own view binding, of type VB, inside a shared toolbar layout: the outer
 * binding holds the toolbar, and the content binding is inflated into its contentContainer during
 * onBindDataForViews. That method tints the title and back icon, inflates the content, sizes the
 * toolbar to 44 design units and moves it below the status bar. It then wires the back button to
 * onBackButtonJumpHandle, applies any "title" argument, and finally hands the content binding to
 * onBindContentForViews. The title, style and button setters work on the outer binding through
 * safe calls, so they do nothing while it is null.
 */
package com.zallenex.android.common.fragment

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.viewbinding.ViewBinding
import com.zallenex.android.common.R
import com.zallenex.android.common.databinding.CommonFragmentToolBarBinding
import com.zallenex.android.common.utils.createViewBindingInstance
import com.zallenex.android.common.utils.getAdapterSize
import com.zallenex.android.common.utils.getColorByResId
import com.zallenex.android.common.utils.getStatusBarHeight
import com.zallenex.android.common.utils.setDesignSize
import com.zallenex.android.common.utils.setTopMargin
import com.zallenex.android.ulog.ULog
import kotlin.ReplaceWith

abstract class AbstractToolBarFragment<VB : ViewBinding> :
    AbstractFragment<CommonFragmentToolBarBinding>() {

    companion object {
        private const val TAG = "ToolBarFragment"
        private const val TITLE = "title"
    }

    /**
     * Inner content binding; it stays null until onBindDataForViews inflates it, so contentBinding
     * and contentHolder see nothing before then.
     */
    private var _contentBinding: VB? = null
    protected val contentBinding
        get() = _contentBinding

    /**
     * Passed as the attach flag when the content is inflated into contentContainer; the nullable
     * result goes unchanged to createViewBindingInstance.
     */
    protected open fun isAttachToParent(): Boolean? {
        return true
    }

    private fun createContentViewBindingInstance(container: ViewGroup) {
        val inflater = LayoutInflater.from(context)
        // The cast to VB is unchecked, so the helper must create a binding of this subclass's own
        // VB type.
        _contentBinding = this.createViewBindingInstance(
            inflater,
            container,
            isAttachToParent()
        ) as VB
    }

    /**
     * Final, so subclasses cannot replace view creation; they bind their content through
     * onBindContentForViews instead.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Click handler for backIv, registered in onBindDataForViews; the default body is empty, so
     * the back button has no effect unless a subclass overrides this.
     */
    protected open fun onBackButtonJumpHandle(backIv: View) {

    }

    /**
     * toolbar的标题文字小部件
     *
     * @param titleResId
     */
    fun setToolBarTitle(@StringRes titleResId: Int) {
        viewBinding?.titleTv?.setText(getString(titleResId))
    }

    final override fun CommonFragmentToolBarBinding.onBindDataForViews(
        savedInstanceState: Bundle?
    ) {
        // Any exception during setup is logged under TAG instead of propagating, and the steps
        // after the failing one are skipped.
        try {
            // Runs before the content is inflated, so the title and back icon start with the
            // rs_color_FFFFFF resource; a later setToolBarStyle call replaces it.
            setToolBarStyle(R.color.rs_color_FFFFFF)
            createContentViewBindingInstance(this.contentContainer)

            this@AbstractToolBarFragment.viewBinding?.toolBar?.run {
                setDesignSize(
                    height = 44
                )
                val statusBarHeight = getStatusBarHeight()
                // The top margin is the status bar height plus 5 adapted units; for example, a 24
                // px status bar with 5 units scaling to 10 px gives a 34 px margin.
                setTopMargin(statusBarHeight + 5.getAdapterSize(), false)
                this@AbstractToolBarFragment.viewBinding?.backIv?.setOnClickListener(::onBackButtonJumpHandle)

                // The optional "title" argument overrides any title set so far; a null or empty
                // value leaves the current text.
                val title = arguments?.getString(TITLE)
                if (!title.isNullOrEmpty()) {
                    this@AbstractToolBarFragment.viewBinding?.titleTv?.setText(title)
                }
            }
            // The subclass binding runs last, after the toolbar and content exist, and is skipped
            // if the content binding is still null.
            _contentBinding?.let {
                it.onBindContentForViews(savedInstanceState)
            }

        } catch (e: Exception) {
            ULog.e(TAG, e)
        }

    }

    // 想要实现绑定数据 请重写这个方法
    abstract fun VB.onBindContentForViews(savedInstanceState: Bundle?)


    fun setToolBarTitle(title: String) {
        viewBinding?.titleTv?.setText(title)
    }

    /**
     * toolbar的标题文字颜色和back按钮，不包括状态栏颜色
     *
     * @param colorResId
     */
    fun setToolBarStyle(@ColorRes colorResId: Int) {
        // Resolved once, then used for both the title text and the back icon.
        val colotInt = colorResId.getColorByResId()
        viewBinding?.titleTv?.setTextColor(colotInt)
        viewBinding?.backIv?.run {
            // mutate() gives this view its own drawable state, so the SRC_IN filter, which paints
            // the icon in colotInt while keeping its alpha, does not recolor other users of the
            // same drawable.
            val mutate = drawable.mutate()
            mutate.colorFilter = PorterDuffColorFilter(colotInt, PorterDuff.Mode.SRC_IN)
            setImageDrawable(mutate)
        }
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE, not a boolean.
     */
    fun setBackButtonVisible(visible: Int) {
        viewBinding?.backIv?.visibility = visible
    }

    /**
     * The action runs only while the binding exists, and it receives rightBtn to configure.
     */
    fun setRightButton(action: (TextView) -> Unit) {
        viewBinding?.rightBtn?.let(action)
    }

    override fun getTopNavBarAllHeight(): Int {
        // Adds the 44-unit toolbar height set in onBindDataForViews to the inherited height, so
        // both numbers must change together.
        return super.getTopNavBarAllHeight() + 44.getAdapterSize()
    }

    override val targetViewBindingCls: Class<*>?
        get() = CommonFragmentToolBarBinding::class.java

    @Deprecated(
        message = "已经非被废弃，因为使用这个方法方法调用子View",
        replaceWith = ReplaceWith("contentHolder")
    )
    /**
     * Final and deprecated so that callers reach child views through contentHolder on the inner
     * binding rather than through the outer toolbar binding.
     */
    final override fun viewHolder(action: (CommonFragmentToolBarBinding.() -> Unit)?): CommonFragmentToolBarBinding? {
        return super.viewHolder(action)
    }

    /**
     * Does nothing until the content binding has been created.
     */
    fun contentHolder(action: VB.() -> Unit) {
        _contentBinding?.run {
            action.invoke(this)
        }
    }

}
