/*
 * A ConstraintLayout that inflates the notification banner layout into itself and reports which of
 * its two tap targets was pressed through one callback, while the owner supplies text through
 * setNotifyInfo.
 */
package com.bravano.android.notify.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.bravano.android.notify.databinding.NotifyViewNotificationBinding

class NotifyView(
    context: Context,
    attributeSet: AttributeSet? = null,
    defaultStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defaultStyle) {

    private val viewHolder: NotifyViewNotificationBinding = NotifyViewNotificationBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Gets true when the content area is tapped and false for the close icon; with no listener
     * set, taps do nothing.
     */
    var closeListener: ((isClickNotify: Boolean) -> Unit)? = null

    init {
        viewHolder.notifyContentContainer.setOnClickListener {
            closeListener?.invoke(true)
        }

        viewHolder.notifyCloseIv.setOnClickListener {
            closeListener?.invoke(false)
        }
    }

    fun setNotifyInfo(title: String?, message: String?) {
        // A null title or message becomes empty text, so text from an earlier call does not
        // remain.
        viewHolder.notifyTitleTv.text = title ?: ""
        viewHolder.notifyMessageTv.text = message ?: ""
    }

}
