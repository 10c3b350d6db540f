/*
 * Switches this frame between loading, error, empty, no-network, content and an extra page by
 * keeping one cached view per page type and attaching one of them at a time. The public show
 * methods go through showPage, which records the resource provider and dispatches on the type
 * code. Each inflate helper calls inflatePage with a callback that fills in the icon, the text and
 * the click listener. inflatePage picks the view in this order: a view freshly inflated from a new
 * layout Id, the cached view, a view inflated from the built-in default layout, and finally
 * contentView. Each inflated view carries its layout Id as its tag, so a later call can tell
 * whether the cache still matches.
 */
package com.zallenex.android.common.widget.dynamic

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zallenex.android.common.R

/**
 * 动态布局.
 *
 * 实现 "loading", "error", "empty", "no network", "content" 等页面类型切换, 以及每个页面类型可设置布局和文字内容.
 */
class DynamicLayout @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attr, defStyleAttr), Dynamic {

    /**
     * 内容界面
     */
    var contentView: View? = null

    /**
     * 正在加载界面
     */
    private var loadingView: View? = null

    /**
     * 加载失败界面
     */
    private var errorView: View? = null

    /**
     * 无数据界面
     */
    private var emptyView: View? = null

    /**
     * 无网络页面
     */
    private var notNetworkView: View? = null

    /**
     * 其他页面
     */
    private var otherView: View? = null

    /**
     * 加载中默认视图 Id
     */
    private val defaultLoadingViewId: Int by lazy {
        R.layout.common_view_dynamic_loading
    }

    /**
     * 加载失败默认视图 Id
     */
    private val defaultErrorViewId: Int by lazy {
        R.layout.common_view_dynamic_error
    }

    /**
     * 空数据默认视图 Id
     */
    private val defaultEmptyViewId: Int by lazy {
        R.layout.common_view_dynamic_empty
    }

    /**
     * 无网络默认视图 Id
     */
    private val defaultNoNetworkViewId: Int by lazy {
        R.layout.common_view_dynamic_no_network
    }

    /**
     * 资源提供者.
     *
     * 通过接口方式配置默认或通用的参数, 直接传入的参数优先级最高, 接口方式次之
     */
    private var resourceProvider: Dynamic.ResourceProvider? = null

    /**
     * 获取页面布局 Id
     */
    private fun getDefaultViewId(pageType: Int): Int {
        // Type codes are 0 loading, 1 error, 2 empty, 3 content, 4 no network and 5 other; only 0,
        // 1, 2 and 4 have a built-in layout, and every other code returns -1 so inflatePage skips
        // the default step.
        return when (pageType) {
            // 加载中
            0 -> defaultLoadingViewId
            // 加载失败
            1 -> defaultErrorViewId
            // 空数据
            2 -> defaultEmptyViewId
            // 无网络
            4 -> defaultNoNetworkViewId
            else -> -1
        }
    }

    /**
     * 修正内容. 优先使用设置的内容. 如果没有设置, 就是用默认的
     */
    private inline fun <T> getFixContent(targetValue: T, defaultAction: () -> T): T {
        // The sentinels are -1 for Int and an empty CharSequence. Any other type, including null, falls
        // back to defaultAction. Because of that, a null hintText uses the provider's text.
        return when (targetValue) {
            is Int -> {
                if (targetValue == -1) {
                    defaultAction()
                } else {
                    targetValue
                }
            }
            is CharSequence -> {
                if (targetValue.isEmpty()) {
                    defaultAction()
                } else {
                    targetValue
                }
            }
            else -> {
                defaultAction()
            }
        }
    }

    /**
     * 获取目标页面缓存. 如果传入 [createTargetView], 用它创建的 view 替换对应页面的缓存
     */
    private fun getTargetView(
        pageType: Int,
        createTargetView: (() -> View)? = null
    ): View? {
        // When given, the factory runs before the type is checked; only types 0, 1, 2, 4 and 5
        // store its result over the previous cached view, while type 3 always returns contentView
        // and unknown types return null.
        val createdView = createTargetView?.invoke()
        return when (pageType) {
            1 -> {
                createdView?.let { errorView = it }
                errorView
            }
            2 -> {
                createdView?.let { emptyView = it }
                emptyView
            }
            0 -> {
                createdView?.let { loadingView = it }
                loadingView
            }
            3 -> {
                // contentView is never replaced here; it comes from onFinishInflate or from direct
                // assignment to the public property.
                contentView
            }
            5 -> {
                createdView?.let { otherView = it }
                otherView
            }
            4 -> {
                createdView?.let { notNetworkView = it }
                notNetworkView
            }
            else -> {
                null
            }
        }
    }

    /**
     * 显示页面. 如果新的布局 Id 和缓存的一致, 使用缓存, 否则创建一个并设置为新的缓存
     */
    private fun inflatePage(
        pageType: Int,
        layoutId: Int = -1,
        action: ((view: View) -> Unit)? = null
    ) {
        // Example: an error view cached from the default layout has tag
        // R.layout.common_view_dynamic_error. A call with layoutId -1 reuses it, while a call with
        // a custom Id X inflates X and replaces the cache. A later call with -1 keeps showing X's
        // view, because a non-null cache is always reused when no Id is passed.
        var cachePageView = getTargetView(pageType)
        val cacheTag = cachePageView?.tag
        // A new view is inflated only when a real Id is given and the cache is empty or was built
        // from a different Id, so repeated shows with the same Id return the same view instance.
        var targetView = if ((cachePageView == null || cacheTag != layoutId) && layoutId != -1) {
            // 设置了布局 Id 且与缓存不同, 创建新的布局
            getTargetView(pageType) {
                // Inflating with a null parent leaves the layout root's own layout params
                // unapplied; addView below supplies MATCH_PARENT in both directions, and the tag
                // records the source Id for the comparison above.
                LayoutInflater.from(context).inflate(layoutId, null).apply {
                    tag = layoutId
                }
            }
        } else cachePageView
        // 还是获取不到, 尝试使用默认布局
        if (targetView == null) {
            // Reached when no Id was given and nothing is cached yet, as on the first show of a
            // page type; the default layout is inflated and cached so later calls reuse it.
            val defaultViewId = getDefaultViewId(pageType)
            if (defaultViewId != -1) {
                targetView = getTargetView(pageType) {
                    LayoutInflater.from(context).inflate(defaultViewId, null).apply {
                        tag = defaultViewId
                    }
                }
            }
        }
        // For type 3, or a type with neither a cache nor a default layout, contentView is shown;
        // if that is also null, the method returns and the screen does not change.
        targetView = targetView ?: contentView
        if (targetView == null) {
            return
        }
        // All children are detached, including XML children other than contentView, so after the
        // first show only the chosen page is attached; the cached views remain referenced by their
        // fields and can be added again later.
        removeAllViews()
        // The callback runs after the old page is detached and before the new one is added, so it
        // fills in a view that currently has no parent.
        action?.invoke(targetView)
        addView(targetView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * 从 xml 的子布局中确定内容界面: 第一个 ViewGroup 子布局, 没有则使用第一个子布局
     */
    override fun onFinishInflate() {
        // Example: with children TextView and LinearLayout, the LinearLayout becomes contentView;
        // with only a TextView, an already set contentView is kept, otherwise the TextView is
        // used; with no children, getChildAt(0) gives null.
        super.onFinishInflate()
        // 设置 contentView
        contentView = (0 until childCount)
            // 第一层是 ViewGroup 对象, 就是它
            .map { getChildAt(it) }
            .firstOrNull { it is ViewGroup } ?: contentView ?: getChildAt(0)
    }

    /**
     * 传入的资源提供者会被保留, 供以后的调用使用
     *
     * @param pageType 页面类型
     * @param layoutId 自定义布局 Id, -1 表示使用默认布局
     * @param hintText 提示文字
     * @param loadingIcon 图标, 加载中页面不使用
     */
    override fun showPage(
        pageType: Int,
        layoutId: Int,
        hintText: CharSequence?,
        loadingIcon: Int,
        clickBtnListener: OnClickListener?,
        resourceProvider: Dynamic.ResourceProvider?
    ) {
        // 设置资源提供者
        if (resourceProvider != null) this.resourceProvider = resourceProvider
        // 如果未设置, 使用默认的
        if (this.resourceProvider == null) this.resourceProvider = DefaultResourceProvider()
        // 根据需要获取不同的页面
        when (pageType) {
            // The provider persists across calls: a later call passing null still uses the one
            // given earlier, and DefaultResourceProvider is installed only when none has ever been
            // passed.
            0 -> {
                inflateLoadingPage(layoutId, hintText, loadingIcon)
            }
            1 -> {
                inflateErrorPage(layoutId, hintText, loadingIcon, clickBtnListener)
            }
            2 -> {
                inflateEmptyPage(layoutId, hintText, loadingIcon)
                // The empty page's listener is set here, after inflating, on the cached view; a
                // null listener replaces one set by an earlier call.
                getTargetView(2)?.setOnClickListener(clickBtnListener)
            }
            4 -> {
                inflateNoNetworkPage(layoutId, hintText, loadingIcon, clickBtnListener)
            }
            3 -> {
                // Content passes no layout Id and no callback, so inflatePage falls straight
                // through to contentView.
                inflatePage(pageType)
            }
            else -> {
                // Any other type, such as 5, only swaps views by layoutId with no text, icon or
                // listener applied; without a layoutId or a cached view it shows contentView.
                inflatePage(pageType, layoutId)
            }
        }
    }

    override fun showContentPage() {
        showPage(3)
    }

    override fun showEmptyPage(
        layoutId: Int,
        hintText: CharSequence?,
        loadingIcon: Int,
        clickBtnListener: OnClickListener?,
        resourceProvider: Dynamic.ResourceProvider?
    ) {
        showPage(
            2,
            layoutId,
            hintText,
            loadingIcon,
            clickBtnListener,
            resourceProvider
        )
    }

    /**
     * 显示空数据页面
     * @param layoutId layout id
     * @param hintText 提示文字
     * @param emptyIcon 图标
     */
    private fun inflateEmptyPage(
        layoutId: Int, hintText: CharSequence?, emptyIcon: Int
    ) {
        inflatePage(2, layoutId) {
            // An icon of -1 asks the provider; a null provider icon becomes -1 and leaves the
            // layout's own image untouched.
            val fixIcon = getFixContent(emptyIcon) { resourceProvider?.getEmptyIcon() } ?: -1
            if (fixIcon != -1) {
                // The safe call lets a custom layout without this Id be shown without an icon
                // update.
                it.findViewById<ImageView>(R.id.empty_icon_iv)?.setImageResource(fixIcon)
            }
            // A null or empty hintText takes the provider's text; if that is also null or empty,
            // the existing text stays, which on a cached view is whatever the previous show set.
            val fixText = getFixContent(hintText) { resourceProvider?.getEmptyText() }
            if (!fixText.isNullOrEmpty()) {
                it.findViewById<TextView>(R.id.empty_tv)?.text = fixText
            }
        }
    }

    override fun showErrorPage(
        layoutId: Int,
        hintText: CharSequence?,
        loadingIcon: Int,
        clickBtnListener: OnClickListener?,
        resourceProvider: Dynamic.ResourceProvider?
    ) {
        showPage(
            1,
            layoutId,
            hintText,
            loadingIcon,
            clickBtnListener,
            resourceProvider
        )
    }

    /**
     * 显示错误页面
     * @param layoutId layout id
     * @param hintText 提示文字
     * @param errorIcon 错误图标
     * @param clickBtnListener 页面点击监听
     */
    private fun inflateErrorPage(
        layoutId: Int,
        hintText: CharSequence?,
        errorIcon: Int,
        clickBtnListener: OnClickListener?
    ) {
        // Uses the same icon and text rules as the empty page; the listener goes on the page's
        // root view rather than on a child inside it.
        inflatePage(1, layoutId) {
            // 更新图标
            val fixIcon = getFixContent(errorIcon) { resourceProvider?.getErrorIcon() } ?: -1
            if (fixIcon != -1) {
                it.findViewById<ImageView>(R.id.error_icon_iv)?.setImageResource(fixIcon)
            }
            // 更新文字
            val fixText = getFixContent(hintText) { resourceProvider?.getErrorText() }
            if (!fixText.isNullOrEmpty()) {
                it.findViewById<TextView>(R.id.error_tv)?.text = fixText
            }
            // 更新点击事件
            it.setOnClickListener(clickBtnListener)
        }
    }

    /**
     * 正在加载视图
     * @param layoutId 如果存在 "正在加载" 的界面，会显示缓存. 否则会使用默认的提示界面
     * @param hintText 显示提示文字
     */
    override fun showLoadingPage(
        layoutId: Int,
        hintText: CharSequence?,
        resourceProvider: Dynamic.ResourceProvider?
    ) {
        // Loading takes no icon or click listener parameter, so showPage receives the interface's
        // default values for those arguments.
        showPage(
            0,
            layoutId,
            hintText,
            resourceProvider = resourceProvider
        )
    }

    /**
     * 显示加载中页面
     */
    private fun inflateLoadingPage(
        layoutId: Int, hintText: CharSequence?, loadingIcon: Int
    ) {
        inflatePage(0, layoutId) {
            val fixText = getFixContent(hintText) {
                resourceProvider?.getLoading()
            }
            // The text is written on every show that resolves to non-empty text, so a cached
            // loading view shows the latest hint.
            if (!fixText.isNullOrEmpty()) {
                it.findViewById<TextView>(R.id.loading_tv)?.text = fixText
            }
        }
    }

    /**
     * 显示无网络页面
     */
    override fun showNoNetworkPage(
        layoutId: Int,
        hintText: CharSequence?,
        loadingIcon: Int,
        clickBtnListener: OnClickListener?,
        resourceProvider: Dynamic.ResourceProvider?
    ) {
        showPage(
            4,
            layoutId,
            hintText,
            loadingIcon,
            clickBtnListener,
            resourceProvider
        )
    }

    /**
     * 无网络视图
     * @param layoutId 自定义view
     * @param noNetworkText 没有网络的提示
     * @param noNetworkIcon 没有网络的图标
     * @param clickBtnListener 页面点击事件
     */
    private fun inflateNoNetworkPage(
        layoutId: Int,
        noNetworkText: CharSequence?,
        noNetworkIcon: Int,
        clickBtnListener: OnClickListener?
    ) {
        // Mirrors the error page with its own view Ids; because the listener is set on each show,
        // passing null removes the one set before.
        inflatePage(4, layoutId) {
            // 更新图标
            val fixIcon = getFixContent(noNetworkIcon) { resourceProvider?.getNoNetworkIcon() } ?: -1
            if (fixIcon != -1) {
                it.findViewById<ImageView>(R.id.network_icon_iv)?.setImageResource(fixIcon)
            }
            // 更新文字
            val fixText = getFixContent(noNetworkText) { resourceProvider?.getNoNetworkText() }
            if (!fixText.isNullOrEmpty()) {
                it.findViewById<TextView>(R.id.network_tv)?.text = fixText
            }
            // 更新点击事件
            it.setOnClickListener(clickBtnListener)
        }
    }

    /**
     * 默认资源提供者
     */
    class DefaultResourceProvider : Dynamic.ResourceProvider
}
