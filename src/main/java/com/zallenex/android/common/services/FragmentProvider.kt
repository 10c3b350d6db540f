/*
 * getTargetFragment accepts only the provider's page type T and delegates to onCreateFragment,
 * which implementers write against any PageType.
 */
package com.zallenex.android.common.services

import androidx.fragment.app.Fragment
import java.io.Serializable

/**
 *  向外提供Fragment的能力
 */
interface FragmentProvider<in T : FragmentProvider.PageType> {

    /**
     * 获取响应类型的Fragment
     */
    fun getTargetFragment(pageType: T): Fragment? {
        return onCreateFragment(pageType)
    }

    fun onCreateFragment(pageType: PageType): Fragment?

    interface PageType : Serializable
}
