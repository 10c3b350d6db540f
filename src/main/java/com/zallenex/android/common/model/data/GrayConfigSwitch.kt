/*
 * Mutable gray-config switches: six flags typed Int rather than Boolean, and one nullable String.
 */
package com.zallenex.android.common.model.data

interface GrayConfigSwitch {

    var isOpenComment: Int

    var isOpenFastPairing: Int

    var isOpenFocusUpgradeList: Int

    var isOpenHelpPage: Int

    var isOpenNotification: Int

    var isShowPayCode: Int

    var shareTwoDimensionalCode: String?

}
