package com.zallenex.android.common.model

import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBinding

/**
 * Pairs a view binding with a ViewModel resolved from viewModelStoreOwner.
 */
interface ViewData<VB : ViewBinding, VM : ViewModel> {


    fun getVMClass(): Class<VM>

    val viewModelStoreOwner: ViewModelStoreOwner

    fun createViewBinding(inflater: LayoutInflater): VB


    val viewModel: VM
        get() {
            // The provider returns the instance already stored for this owner and class, so
            // repeated reads share one ViewModel.
            return ViewModelProvider(viewModelStoreOwner)[getVMClass()]
        }




    val viewHolder: VB

    fun VB.onDataBinding(savedInstanceState: Bundle?)



}
