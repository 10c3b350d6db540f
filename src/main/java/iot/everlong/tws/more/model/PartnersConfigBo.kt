/*
 * Plain data holders for partner configuration: a titled partner list and a titled chip-type list,
 * each with its own span count.
 */
package iot.everlong.tws.more.model

import androidx.annotation.Keep

@Keep
data class PartnersConfigBo(
    /**
     * 标题
     */
    var title: String? = null,

    /**
     * COLUMN
     */
    var partnersSpanCount: Int = 0,

    /**
     * 合作伙伴
     */
    var partners: MutableList<PartnersBo>? = null,

    /**
     * 芯片类型跨度计数
     */
    var chipTypeSpanCount: Int = 0,

    /**
     * 芯片型号title
     */
    var chipTypeTitle: String? = null,

    /**
     * 芯片型号列表
     */
    var chipTypeList: MutableList<PartnersBo>? = null
) {

    /**
     * One logo-and-name entry, used by both lists; both fields default to null.
     */
    @Keep
    data class PartnersBo(
        /**
         * logo地址
         */
        var logoUrl: String? = null,

        /**
         * 名称
         */
        var name: String? = null
    )
}
