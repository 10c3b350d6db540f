/*
 * Base activity for module pages that show a single fragment in the shared fragment_container
 * layout. Callers start it with lunchPage, which puts a PageType and an optional extra Bundle into
 * the intent. onDataBinding asks the subclass's FragmentProvider for the fragment that matches
 * that page type. It then merges the extra bundle into the fragment's arguments and commits the
 * fragment.
 */
package com.zallenex.android.common.activity

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.zallenex.android.common.R
import com.zallenex.android.common.databinding.CommonFragmentContainerBinding
import com.zallenex.android.common.services.FragmentProvider
import com.zallenex.android.common.services.FragmentProvider.PageType
import com.zallenex.android.common.utils.launch

abstract class AbstractModuleActivity<VM : ViewModel> : AbstractActivity<CommonFragmentContainerBinding, VM>() {

    override fun createViewBinding(inflater: LayoutInflater): CommonFragmentContainerBinding {
        return CommonFragmentContainerBinding.inflate(inflater)
    }

    override fun CommonFragmentContainerBinding.onDataBinding(savedInstanceState: Bundle?) {
        val pageType = intent.getSerializableExtra(PAGE_TYPE)

        // No provider is looked up when the intent carries no page type, and with no page type or
        // no provider no fragment is attached.
        val moduleService = if (pageType != null) getModuleService<PageType>() else null
        // On a restore the fragment manager has already put the saved fragment back.
        val fragment: Fragment? = if (savedInstanceState == null && pageType != null && moduleService != null)
            moduleService.getTargetFragment(pageType as PageType)
        else null

        if (fragment != null) {
            var bundle = fragment.arguments
            // Arguments set by the provider are kept and the intent's extras are added over them,
            // so a key present in both takes the intent's value.
            if (bundle == null) {
                bundle = intent.getBundleExtra(OTHER_PARAMS)
            }else{
                intent.getBundleExtra(OTHER_PARAMS)?.run {
                    bundle.putAll(this)
                }
            }
            fragment.arguments = bundle
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment)
                .commitNowAllowingStateLoss()
        }

    }

    abstract fun <T:PageType> getModuleService():FragmentProvider<T>?

    companion object {
        const val PAGE_TYPE = "page_type"
        const val OTHER_PARAMS = "otherParams"

        /**
         * 启动新的Module Activity
         *
         * @param pageType pageType 页面对应类型
         * @param params Bundle 携带给Fragment的其他参数
         */
        fun <T : Activity> Class<T>.lunchPage(pageType: PageType, params: ((Bundle) -> Unit)? = null) {
            launch(this) {
                it.putExtra(PAGE_TYPE, pageType)
                // A fresh Bundle is created and filled only when a params lambda is given, so
                // OTHER_PARAMS is absent from the intent otherwise.
                params?.run {
                    val bundle = Bundle()
                    invoke(bundle)
                    it.putExtra(OTHER_PARAMS, bundle)
                }
            }
        }
    }
}
