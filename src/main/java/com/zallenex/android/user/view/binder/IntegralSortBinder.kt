/*
 * Fills one row of the points ranking list with the rank, a circular avatar, the nickname, total
 * points, level and level name. Only the row whose id matches the signed-in user's id may take its
 * avatar from the user service. Any row with a null nickname takes the user service's name.
 */
package com.zallenex.android.user.view.binder

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.zallenex.android.common.adpater.AbstractViewBinder
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.user.R
import com.zallenex.android.user.api.bo.IntegralSortBo
import com.zallenex.android.user.databinding.UserRvIntegralSortItemBinding

class IntegralSortBinder : AbstractViewBinder<UserRvIntegralSortItemBinding, IntegralSortBo.IntegralSortItemBo>() {
    override fun UserRvIntegralSortItemBinding.onBindViewHolder(data: IntegralSortBo.IntegralSortItemBo, position: Int) {
        sortTv.text = data.rownum.toString()
        // 当前用户没有头像数据时使用用户服务中的头像
        val headUrl: String? = if (ServiceManager.userService?.userId == data.id) {
            if (data.avatar.isNullOrEmpty()) {
                // A null or empty avatar both count as missing here, so an empty string never
                // reaches Glide for the user's own row.
                ServiceManager.userService?.getUserHeadIcon()
            } else {
                data.avatar
            }
        } else {
            data.avatar
        }
        // Placeholder and error use the same default head, so a null or failing URL still leaves
        // the default picture in place.
        Glide.with(userHeadIv)
                .load(headUrl)
                .transform(CircleCrop())
                .placeholder(R.mipmap.rs_ic_default_head)
                .error(R.mipmap.rs_ic_default_head)
                .into(userHeadIv)
        // Only null falls back, and the check ignores whose row this is; an empty nickname is
        // shown as empty.
        if (data.nickName == null) {
            userNameTv.text = ServiceManager.userService?.getUserName()
        } else {
            userNameTv.text = data.nickName
        }
        totalIntegralTv.text = root.context.getString(R.string.user_total_integral, data.points.toString())
        gradeTv.text = root.context.getString(R.string.user_integral_grade, data.level.toString())
        // A null level name is formatted as an empty string rather than the text "null".
        gradeNameTv.text = root.context.getString(R.string.user_integral_grade_name, data.levelName ?: "")
    }
}
