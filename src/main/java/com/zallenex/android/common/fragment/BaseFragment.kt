/*
 * Base fragment that creates its view binding in onCreate, returns its root from onCreateView, and
 * detaches that root in onDestroyView so the same binding can be shown again. When the view model
 * is an AbstractViewModel, it receives the activity and arguments once the view is created, and it
 * loads visible data on each resume. After view creation, the binding's onDataBinding runs with
 * the saved state.
 */
package com.zallenex.android.common.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBinding
import com.zallenex.android.common.model.ViewData
import com.zallenex.android.common.utils.removeFromParent
import com.zallenex.android.common.utils.setStatusBar
import com.zallenex.android.common.viewmodel.AbstractViewModel
import com.zallenex.android.ulog.ULog

abstract class BaseFragment<VB : ViewBinding, VM : ViewModel> : Fragment(), ViewData<VB, VM> {
    /**
     * Falls back to a fresh binding when none is stored yet, and that fallback is not saved, so
     * each such access builds another one.
     */
    override val viewHolder: VB
        get() = mViewHolder ?: createViewBinding(layoutInflater)
    private var mViewHolder: VB? = null
    override val viewModelStoreOwner: ViewModelStoreOwner
        get() = this


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewHolder = createViewBinding(layoutInflater)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the root from its parent lets the kept binding be returned again from
        // onCreateView without the view still being attached to the old container.
        mViewHolder?.let { it.root.removeFromParent() }
    }

    companion object {
        private const val TAG = "Fragment"
    }


    override fun onPause() {
        super.onPause()
        ULog.d(TAG, "================onPause fragment name=${this.javaClass.simpleName}==============")

    }

    override fun onResume() {
        super.onResume()
        ULog.d(TAG, "================onResume fragment name=${this.javaClass.simpleName}==============")
        // Status bar setup is applied again on every resume.
        requireActivity().setStatusBar()
        val model = viewModel
        if (model is AbstractViewModel) {
            model.loadDataByVisible()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = viewModel
        if (model is AbstractViewModel) {
            model.onViewCreated(
                requireActivity(), arguments, true
            )
        }
        viewHolder.onDataBinding(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returns the binding created in onCreate, so a recreated view reuses the same view
        // objects.
        return viewHolder.root
    }
}
