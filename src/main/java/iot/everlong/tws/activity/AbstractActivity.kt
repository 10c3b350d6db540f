/*
 * Base activity that lazily builds a view binding and a ViewModel from the subclass's generic type
 * arguments. It also applies the status bar style and passes permission results to a shared
 * handler. Subclasses override the open hooks to change how the binding is created, the status bar
 * text colour, whether the binding root becomes the content view, or the ViewModel class.
 */
package iot.everlong.tws.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.zallenex.android.common.utils.createViewBindingInstance
import com.zallenex.android.common.utils.getGenericType
import com.zallenex.android.common.utils.setStatusBar
import iot.everlong.tws.statistics.IOnlineDuration
import iot.everlong.tws.tool.grantPermissionResultHandle

/**
 *  <p>
 *      如果 ViewModel 需要构造函数，需要自行构造ViewModelProvider.Factory
 * </p>
 * */
abstract class AbstractActivity<VB : ViewBinding, VM : ViewModel> : AppCompatActivity(), IOnlineDuration {
    // 时长起始时间
    override var startTime: Long = 0L

    // 时长用时
    override var onlineDuration: Long = 0L

    /**
     * Lazy, so the binding is first created when onCreate reads it, or later in a subclass if
     * isFillContentView returns false.
     */
    val viewHolder: VB by lazy {
        onCreateViewBinding()
    }

    val viewModel: VM by lazy {
        // Scoped to this activity, so the same instance comes back after a configuration change.
        ViewModelProvider(this).get(getViewModelClass())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBar(isDarkMode())
        if (isFillContentView()) {
            setContentView(viewHolder.root)
        }
    }

    open fun onCreateViewBinding(): VB {
        return createViewBindingInstance<VB>(layoutInflater)
    }

    /**
     * 是否为白色字体模式， true 表示白色字体，false 表示黑色字体
     */
    protected open fun isDarkMode(): Boolean {
        return true
    }

    protected open fun isFillContentView(): Boolean {
        return true
    }

    open fun getViewModelClass(): Class<VM> {
        // Index 1 selects VM, the second type argument in AbstractActivity<VB, VM>.
        return getGenericType(1, this) as Class<VM>
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        grantPermissionResultHandle(this, requestCode, grantResults)
    }
}
