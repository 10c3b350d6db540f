/*
 * Spaces RecyclerView items by setting their offsets: every item gets a bottom offset, and every
 * item except adapter position 0 also gets equal left and right offsets.
 */
package iot.everlong.tws.main.view.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.zallenex.android.common.utils.toPx

class MarginItemDecoration : RecyclerView.ItemDecoration() {

    companion object {
        private const val MARGIN_LR_SIZE = 14
        private const val MARGIN_TB_SIZE = 10
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // A view being removed can report NO_POSITION (-1), which is not 0, so it still gets both
        // side offsets.
        val pos = parent.getChildAdapterPosition(view)
        val marginLr = MARGIN_LR_SIZE.toPx()
        // The first item gets no horizontal margin
        outRect.left = if (pos != 0) marginLr else 0
        outRect.right = if (pos == 0) 0 else marginLr
        outRect.bottom = MARGIN_TB_SIZE.toPx()
    }
}
