/*
 * Defines a view-model child with a bundle-taking info request entry point.
 */
package com.zallenex.android.user.viewmodel

import android.os.Bundle

import com.zallenex.android.common.viewmodel.ViewModelChild

class CoinViewModelChild : ViewModelChild() {
    fun requestInfo(bundle: Bundle?) {

    }
}
