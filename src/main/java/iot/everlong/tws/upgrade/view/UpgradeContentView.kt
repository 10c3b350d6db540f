/*
 * Shows upgrade notes as a vertical list above a block of attention text inside a
 * ConstraintLayout. The binding is inflated lazily into this view. The init block attaches a
 * ContentAdapter to the RecyclerView, loads three built-in version entries and joins six attention
 * string resources into one text. A later call to upgradeContent replaces the list with rows from
 * a semicolon-separated string, or clears it. Each row shows its title, plus numbered lines when
 * its subList has entries.
 */
package iot.everlong.tws.upgrade.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding

import iot.everlong.tws.R
import iot.everlong.tws.common.CommonAdapter
import iot.everlong.tws.databinding.DialogUpgradeContentBinding
import iot.everlong.tws.databinding.RvUpgradeContentItemBinding
import iot.everlong.tws.tool.getString
import iot.everlong.tws.tool.ViewModifyUtils

import kotlin.jvm.JvmOverloads

class UpgradeContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defaultStyle: Int = 0) : ConstraintLayout(context, attrs, defaultStyle) {

    /**
     * The first access happens in init, which inflates the layout and attaches it to this view
     * because attachToParent is true.
     */
    private val viewHolder: DialogUpgradeContentBinding by lazy {
        return@lazy DialogUpgradeContentBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private var contentAdapter = ContentAdapter()

    init {
        viewHolder.contentRv.layoutManager = LinearLayoutManager(context)
        viewHolder.contentRv.adapter = contentAdapter

        // Each built-in entry has a title and a subList but no content, so every row shows
        // numbered lines until upgradeContent replaces the list.
        contentAdapter.setDataSet(arrayListOf(ContentModel("现在版本",
            null,
            arrayListOf("进一步优化噪声",
                "进一步优化合盖链接",
                "四代Pods增加降噪 DIY",
                "其他若干")
        ), ContentModel("最近版本",
            null,
            arrayListOf("优化噪声", "优化信号", "增加EQ DIY", "其他若干")),
            ContentModel("更早版本",
                null,
                arrayListOf("优化电量精度，通话升级到6.0", "其他若干"))))

        // The result is the first hint, a blank line, then hints 1 to 5, each on its own line,
        // with no trailing newline.
        viewHolder.attentionTv.text = StringBuilder().apply {
            append(getString(R.string.attention_hint))
            append("\n\n")
            append(getString(R.string.attention_hint_1))
            append("\n")
            append(getString(R.string.attention_hint_2))
            append("\n")
            append(getString(R.string.attention_hint_3))
            append("\n")
            append(getString(R.string.attention_hint_4))
            append("\n")
            append(getString(R.string.attention_hint_5))
        }
    }

    /**
     * Each piece of the split becomes a row title with no subList. For example, "a;b;" yields rows
     * "a", "b" and "", because split keeps the trailing empty piece.
     */
    fun upgradeContent(des: String?) {
        if (des.isNullOrEmpty()) {
            contentAdapter.clear()
            return
        }

        val dataList: MutableList<ContentModel> = ArrayList()
        des.split(";").forEach {
            dataList.add(ContentModel(it))
        }
        contentAdapter.setDataSet(dataList)
    }

    /**
     * The adapter reads only title and subList, so content is not shown.
     */
    data class ContentModel(
            var title: String? = null,
            var content: String? = null,
            var subList: List<String>? = null
    )

    class ContentAdapter : CommonAdapter<UpgradeContentView.ContentModel>() {
        /**
         * Bindings of any other type are ignored. Rows without sub-lines pass only the view to
         * setVisibility. Rows with sub-lines make the text visible and rebuild it.
         */
        override fun onBindDataForView(viewBinding: ViewBinding, currentData: ContentModel, position: Int) {
            if (viewBinding !is RvUpgradeContentItemBinding) return

            viewBinding.titleTv.text = currentData.title
            if (currentData.subList.isNullOrEmpty()) {
                ViewModifyUtils.setVisibility(viewBinding.contentTv)
            } else {
                ViewModifyUtils.setVisibility(viewBinding.contentTv, View.VISIBLE)
                // Old text is cleared, then lines are appended; ["x","y"] adds "1.
                // x\n2. y\n".
                viewBinding.contentTv.text = ""
                currentData.subList?.forEachIndexed { index, s ->
                    viewBinding.contentTv.append("${index + 1}. $s\n")
                }
            }
        }

        override fun createItemViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewBinding {
            // The parent is not passed here, so the item view is inflated without being attached
            // to it.
            return RvUpgradeContentItemBinding.inflate(layoutInflater)
        }
    }
}
