/*
 * Holds a recommended EQ preset's name, selection flag and optional gain and band data, and
 * converts it into an EqBo marked as recommended, whose MusicBalance is filled from that data.
 */
package iot.everlong.tws.balancer.model

import iot.everlong.tws.api.model.EqBo

data class RecommendEqBo(
    var name:String,//EQ名称
    var balance: BalanceBo? = null,//EQ均衡数据
    var checked:Boolean = false,
) {
    data class BalanceBo(
        var leftGain:Float = 0f,
        var rightGain:Float = 0f,
        var num:Int = 0,
        var paramsList: List<MusicBalance.Child>? = null,
    )

    companion object {
        fun RecommendEqBo?.toEqBo(): EqBo?{
            // A null receiver yields null instead of an EqBo.
            this ?:return null
            val bo = EqBo(this.name)
            bo.isRecommend = true
            bo.checked = this.checked
            // Without balance data the EqBo still gets an empty MusicBalance; rightGain goes into
            // its gain field.
            val balance = MusicBalance()
            this.balance?.let {
                balance.leftGain = it.leftGain
                balance.gain = it.rightGain
                balance.num = it.num
                balance.dataList = it.paramsList
            }
            bo.balance = balance
            return bo
        }
    }
}
