/*
 * Base for ARouter provider services, with an init that does nothing unless overridden.
 */
package com.zallenex.android.common.services

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

interface ModuleService : IProvider {

    override fun init(context: Context?) {
    }
}
