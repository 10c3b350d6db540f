/*
 * A title-bar widget with a back area, a back label and a centered title; its setters return the
 * view itself so calls can be chained. By default, tapping the back container finishes the hosting
 * activity; the back button's handler is set separately.
 */
package iot.everlong.tws.view

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import iot.everlong.tws.databinding.ViewTitleBinding
import iot.everlong.tws.tool.ViewModifyUtils
import iot.everlong.tws.tool.getActivity

class TitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defaultStyle: Int = 0
) : ConstraintLayout(context, attrs, defaultStyle) {

    val viewHolder = ViewTitleBinding.inflate(LayoutInflater.from(context), this)

    init {
        // finish runs only if an activity is found for the clicked view; otherwise the click does
        // nothing.
        viewHolder.backContainer.setOnClickListener { it.getActivity()?.finish() }
    }

    fun setBackTitle(title: String?): TitleView {
        // The back label is also made visible, so setting any title, even null shown as empty,
        // reveals it.
        viewHolder.backTitleTv.run {
            text = title ?: ""
            visibility = VISIBLE
        }
        return this
    }

    fun setTitle(title: String?): TitleView {
        viewHolder.titleTextTv.text = title ?: ""
        return this
    }

    fun setTitle(title: Spanned?): TitleView {
        viewHolder.titleTextTv.text = title ?: ""
        return this
    }

    fun setBackBtnClickListener(listener: OnClickListener): TitleView {
        // Sets the listener on backBtn, not on backContainer, so the default finish-on-click on
        // the container stays in place.
        viewHolder.backBtn.setOnClickListener(listener)
        return this
    }

    fun setBackTitleTextSize(textSize: Float): TitleView {
        // The size is read as dp, not sp, so it does not follow the user's font scale.
        viewHolder.backTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
        return this
    }


    fun setTitleEndDrawable(endDrawable: Int, padding: Int): TitleView {
        ViewModifyUtils.setRightDrawableById(viewHolder.titleTextTv, endDrawable, padding)
        return this
    }
}
