/*
 * Base activity that joins a view binding and a view model through the ViewData contract. onCreate
 * applies the status bar and sets the binding's root as content. It then hands an
 * AbstractViewModel the activity and intent extras, and finally runs the subclass's onDataBinding.
 */
package com.zallenex.android.common.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBinding
import com.zallenex.android.common.model.ViewData
import com.zallenex.android.common.utils.setStatusBar
import com.zallenex.android.common.viewmodel.AbstractViewModel

abstract class AbstractActivity<VB : ViewBinding, VM : ViewModel>() : AppCompatActivity(), ViewData<VB, VM> {


    /**
     * Builds the binding on first access through the subclass's createViewBinding and caches it in
     * mViewHolder, so every later read returns the same instance.
     */
    override val viewHolder: VB
        get() {
            mViewHolder?.let {
                return it
            }
            return createViewBinding(layoutInflater).also {
                mViewHolder = it
            }
        }

    override val viewModelStoreOwner: ViewModelStoreOwner
        get() = this

    private var mViewHolder: VB? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusBar()
        super.onCreate(savedInstanceState)
        val viewHolder: VB = this.viewHolder
        setContentView(viewHolder.root)

        viewModel.run {
            if (this is AbstractViewModel) {
                onViewCreated(this@AbstractActivity, intent.extras, false)
            }
        }
        viewHolder.onDataBinding(savedInstanceState)
    }

}
