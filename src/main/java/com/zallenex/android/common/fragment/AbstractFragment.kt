/*
 * Base fragment that inflates its view binding through IFragment and keeps that binding only
 * between onCreateView and onDestroyView. It maps resume, pause and hide changes onto
 * onFragmentVisible and onFragmentInvisible. Once the view exists, it runs the binding's
 * onBindDataForViews and then pushes an optional top view down by the status-bar height plus an
 * adapted extra. Subclasses reach the binding through viewBinding or viewHolder, and both return
 * null once the view is gone.
 */
package com.zallenex.android.common.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.zallenex.android.common.utils.getAdapterSize
import com.zallenex.android.common.utils.getStatusBarHeight
import com.zallenex.android.common.utils.setTopMargin
import com.zallenex.android.common.viewmodel.ViewModelChild
import com.zallenex.android.ulog.ULog

abstract class AbstractFragment<T : ViewBinding> : Fragment(), IFragment<T> {
    /**
     * Starts at -1, and any value not above zero is replaced by the current time in milliseconds
     * on the first read, so the id stays fixed after that.
     */
    private var uniqueIdCache = -1L

    override val uniqueId: Long
        get() {
            if (uniqueIdCache <= 0) {
                uniqueIdCache = System.currentTimeMillis()
            }
            return uniqueIdCache
        }

    private var _binding: T? = null

    override fun getViewBinding(inflater: LayoutInflater, group: ViewGroup?): T {
        return super.getViewBinding(inflater, group)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = getViewBinding(inflater, container)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared so it does not outlive the view, and later viewHolder and
        // viewBinding calls return null.
        _binding = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Visibility is reported both for hide/show and for pause/resume, so a hidden fragment
        // that resumes still gets onFragmentVisible.
        if (hidden) {
            onFragmentInvisible()
        } else {
            onFragmentVisible()
        }
    }

    override fun onPause() {
        super.onPause()
        onFragmentInvisible()
    }

    override fun onResume() {
        super.onResume()
        onFragmentVisible()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        _binding?.let {
            it.onBindDataForViews(savedInstanceState)
        }

        // This runs on every view creation, so a recreated view gets its top margin again.
        getTopView()?.let {
            ULog.d("topView=======", "==============")
            it.setTopMargin(topNavBarAllHeight, false)
        }
    }

    /**
     * Equals the status-bar height plus 5 passed through getAdapterSize, and subclasses override
     * this to change the offset.
     */
    protected open fun getTopNavBarAllHeight(): Int = getStatusBarHeight() +
            5.getAdapterSize()

    protected val topNavBarAllHeight: Int
        /**
         * The JvmName keeps this getter from clashing with getTopNavBarAllHeight on the JVM.
         */
        @JvmName("topNavBarAllHeightValue") get() = getTopNavBarAllHeight()

    /**
     * The action runs only while a binding exists, and the method returns null before onCreateView
     * or after onDestroyView.
     */
    open fun viewHolder(action: (T.() -> Unit)? = null): T? {
        _binding?.let {
            action?.invoke(it)
        }
        return _binding
    }

    protected val viewBinding: T?
        get() {
            return _binding
        }

    protected open fun getTopView(): View? = null

    override val targetVBIndex: Int
        get() = super.targetVBIndex

    override val targetViewBindingCls: Class<*>?
        get() = super.targetViewBindingCls

    override fun onFragmentInvisible() {
        super.onFragmentInvisible()
    }

    override fun onFragmentSelected() {
        super.onFragmentSelected()
    }

    override fun onFragmentUnselected() {
        super.onFragmentUnselected()
    }

    override fun onFragmentVisible() {
        super.onFragmentVisible()
    }

    override fun <Parent : ViewModel, Child : ViewModelChild> viewModel(
        parentClass: Class<Parent>,
        childClass: Class<Child>,
        action: ((Child) -> Unit)?
    ): Child? = super.viewModel(parentClass, childClass, action)
}
