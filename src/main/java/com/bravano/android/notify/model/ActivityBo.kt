/*
 * Describes an activity using nullable string fields that default to empty.
 */
package com.bravano.android.notify.model

data class ActivityBo(
    var activityId: String? = "",
    var goldCoinNumber: String? = "",
    var activityContent: String? = "",
    var activityName: String? = ""
) {
    // Fills the "%s" placeholder of the content with the coin amount.
    fun getDialogShowContent(): String {
        // For example, "Win %s" with amount "50" gives "Win 50". A null amount inserts "0", and
        // null content returns an empty string.
        return activityContent?.replace("%s", goldCoinNumber ?: "0") ?: ""
    }
}
