/*
 * Shows one notification's detail screen, filling title, message and an optional image from the
 * shared notify config LiveData. Each non-null emission also passes the activity info to the
 * activity-scoped view model, which decides whether to offer the reward dialog.
 */
package com.bravano.android.notify.view.activity

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.zallenex.android.common.utils.getAdapterSize
import com.zallenex.android.common.utils.getColorByResId
import com.zallenex.android.common.utils.getStatusBarHeight
import com.zallenex.android.common.utils.setStatusBar
import com.zallenex.android.common.utils.setTopMargin
import com.bravano.android.notify.R
import com.bravano.android.notify.databinding.NotifyActivityNotifyDetailBinding
import com.bravano.android.notify.viewmodel.NotifyDetailViewModel
import com.bravano.android.notify.viewmodel.getNotifyConfigData

class NotifyDetailActivity : AppCompatActivity() {

    private val viewHolder: NotifyActivityNotifyDetailBinding by lazy {
        NotifyActivityNotifyDetailBinding.inflate(layoutInflater)
    }
    private val viewModel: NotifyDetailViewModel by lazy {
        ViewModelProvider(this)[NotifyDetailViewModel::class.java]
    }


    /**
     * 设置toolBar样式
     */
    private fun setToolBarStyle(@ColorRes colorResId: Int) {
        // Tints the title and back icon with the same color; mutate() gives the back drawable its
        // own state, so the filter does not reach other views using that drawable resource.
        val color = colorResId.getColorByResId()
        viewHolder.titleTv.setTextColor(color)
        val backDrawable =
            viewHolder.backIv.drawable.mutate().also {
                //设置颜色滤镜
                it.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
        viewHolder.backIv.setImageDrawable(backDrawable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setStatusBar()
        setContentView(viewHolder.root)
        setToolBarStyle(R.color.rs_color_474747)
        viewHolder.backIv.setOnClickListener {
            finish()
        }
        // The offset is the status bar height plus 14 adapted units, so the toolbar starts below
        // the status bar.
        viewHolder.toolBar.setTopMargin(
            getTopNavBarAllHeight() + 14.getAdapterSize(),
            isParentRequestLayout = false
        )

        getNotifyConfigData().observe(this) { bo ->
            if (bo == null) {
                return@observe
            }
            viewHolder.titleTv.text = bo.title ?: ""
            viewHolder.messageTv.text = bo.content ?: ""
            // When the URL is null or empty, no load starts and the image view keeps its current
            // content.
            if (!bo.imageUrl.isNullOrEmpty()) {
                Glide.with(this).load(bo.imageUrl)
                    .into(viewHolder.notifyImageIv)
            }
            // Runs on every emission; the view model's stored-id check keeps an already claimed
            // activity from being offered again.
            viewModel.showActivityDialog(this, bo.getActivityInfo())
        }
    }

    private fun getTopNavBarAllHeight(): Int {
        return getStatusBarHeight()
    }

}
