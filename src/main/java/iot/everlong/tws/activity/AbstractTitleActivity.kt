/*
 * Places every screen inside a shared title-bar layout. The title container becomes the content
 * view, top padding is added to the title view, and the intent is passed to the ViewModel's
 * onCreated. The subclass binding is inflated into the container's content area.
 */
package iot.everlong.tws.activity

import android.os.Bundle
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.zallenex.android.common.utils.createViewBindingInstance
import com.zallenex.android.common.viewmodel.AbstractViewModel
import iot.everlong.tws.databinding.ActivityTitleContainerBinding
import iot.everlong.tws.tool.ViewModifyUtils
import iot.everlong.tws.view.TitleView

/**
 * @Name: AbstractTitleActivity
 * @Description: 统一的标题栏活动
 */
abstract class AbstractTitleActivity<VB : ViewBinding, VM : AbstractViewModel> : AbstractActivity<VB, VM>() {
    protected val titleViewHolder: ActivityTitleContainerBinding by lazy {
        ActivityTitleContainerBinding.inflate(layoutInflater)
    }

    protected val ActivityTitleContainerBinding.titleBar: TitleView get() = titleView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(titleViewHolder.root)
        ViewModifyUtils.setPaddingTop(titleViewHolder.titleView, 45)

        viewModel.onCreated(this, this.intent)
    }

    /**
     * Returning false keeps the base onCreate from replacing the title container with the subclass
     * binding root.
     */
    override fun isFillContentView(): Boolean {
        return false
    }

    open fun onCreateViewBinding(parent: ViewGroup): VB {
        return createViewBindingInstance<VB>(layoutInflater, parent, true)
    }

    override fun onCreateViewBinding(): VB {
        // Because it attaches to the parent, the subclass layout is added to contentContainer when
        // viewHolder is first read.
        return onCreateViewBinding(titleViewHolder.contentContainer)
    }

}
