/*
 * Holds the GrayConfigSwitch values as mutable data class properties; every Int switch defaults to
 * 0, shareTwoDimensionalCode defaults to null, and @Keep keeps the class through code shrinking.
 */
package iot.everlong.tws.bean

import androidx.annotation.Keep

import com.zallenex.android.common.model.data.GrayConfigSwitch

@Keep
data class GlobalGrayConfigBo(
    override var isOpenFocusUpgradeList: Int = 0,
    override var shareTwoDimensionalCode: String? = null,
    override var isShowPayCode: Int = 0,
    override var isOpenFastPairing : Int = 0,
    override var isOpenComment : Int = 0,
    override var isOpenNotification : Int = 0,
    override var isOpenHelpPage : Int = 0,
) : GrayConfigSwitch
