/*
 * Groups a list of skins under one title path; buyPosition is transient, so Gson skips it, and it
 * defaults to 0.
 */
package com.zallenex.android.user.api.bo

import com.zallenex.android.common.adpater.binder.AbstractMoreModel

data class AvatarSkinListBo(
    var data: List<AvatarSkinBo>? = null,
    var titlePath: String? = null,
    @Transient //gson 不进行序列化
    var buyPosition: Int = 0 // 正在购买位置
): AbstractMoreModel()
