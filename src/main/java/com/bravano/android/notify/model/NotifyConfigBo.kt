/*
 * Parsed notification config holding display fields and activity fields, which can be converted to
 * an ActivityBo.
 */
package com.bravano.android.notify.model

data class NotifyConfigBo(
    var content: String? = "",
    var imageUrl: String? = "",
    var logoUrl: String? = "",
    var title: String? = "",
    var activityId: String? = "",
    var goldCoinNumber: String? = "",
    var activityContent: String? = ""
) {
    fun getActivityInfo(): ActivityBo {
        // Arguments are positional, so title becomes the activity's activityName.
        return ActivityBo(activityId, goldCoinNumber, activityContent, title)
    }
}
