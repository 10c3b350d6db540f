/*
 * Fragment that inflates the web layout binding and binds no data to it, so the screen shows the
 * layout as inflated.
 */
package com.zallenex.android.user.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zallenex.android.common.fragment.AbstractFragment
import com.zallenex.android.user.databinding.UserFragmentWebBinding

class AgreementFragment : AbstractFragment<UserFragmentWebBinding>() {

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): UserFragmentWebBinding {
        // attachToParent is false because the fragment framework adds the returned view to the
        // container itself.
        return UserFragmentWebBinding.inflate(inflater, container, false)
    }

    override fun UserFragmentWebBinding.onBindDataForViews(
        savedInstanceState: Bundle?,
    ) {
    }
}
