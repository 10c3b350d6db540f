/*
 * Binds one day cell of the sign-in strip: day number, weekday text, a signed mark and a highlight
 * for today.
 */
package com.zallenex.android.user.view.binder

import android.view.View
import com.zallenex.android.common.adpater.AbstractViewBinder
import com.zallenex.android.user.databinding.UserRvSigninItemViewBinding
import com.zallenex.android.user.model.SigninDateModel
import com.zallenex.android.user.viewmodel.SigninViewModelChild

class SignInBinder(
        private val viewModelChild: SigninViewModelChild
) : AbstractViewBinder<UserRvSigninItemViewBinding, SigninDateModel>() {
    override fun getViewType(): Int {
        return 0
    }

    override fun UserRvSigninItemViewBinding.onBindViewHolder(data: SigninDateModel, position: Int) {
        // Every bind of today's cell passes its root view to the view model, so it runs again each
        // time that cell is recycled back into view.
        if (data.isToday) {
            viewModelChild.calculateTodayPosition(root)
        }
        // INVISIBLE rather than GONE keeps the cell's layout size the same whether or not the
        // highlight or signed mark shows.
        signinBgIv.visibility = if (data.isToday) View.VISIBLE else View.INVISIBLE
        signinTimeTv.text = data.day.toString()
        signinFinishIv.visibility = if (!data.signed) View.INVISIBLE else View.VISIBLE
        weekTv.text = data.toWeekStr()
    }
}
