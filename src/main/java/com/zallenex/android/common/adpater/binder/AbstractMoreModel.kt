/*
 * Base MoreModel whose writable state starts as no status, no text and item type 0.
 */
package com.zallenex.android.common.adpater.binder

abstract class AbstractMoreModel: MoreModel {

    override var moreText: String? = null

    override var moreStatus: Int = MoreModel.NONE

    override var itemType: Int = 0

}
