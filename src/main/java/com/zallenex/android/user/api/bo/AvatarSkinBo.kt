/*
 * Describes one avatar skin as an AbstractMoreModel item; pay and levelPosition are mutable, and
 * levelPosition is a transient field, so Gson skips it.
 */
package com.zallenex.android.user.api.bo

import com.zallenex.android.common.adpater.binder.AbstractMoreModel

data class AvatarSkinBo(
    val coin: Int = 0,
    val id: Int = 0,
    val name: String? = null,
    val path: String? = null,
    val userLeve: Int = 0,
    var pay: Boolean = false, //当前用户是否已经支付
    @Transient //gson 不进行序列化
    var levelPosition: Int = 0, // 所属等级位置
) : AbstractMoreModel()
