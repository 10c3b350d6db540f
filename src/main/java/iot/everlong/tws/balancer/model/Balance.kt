/*
 * Serializable model with a gain, a count and two optional lists of child entries, each holding q,
 * frequency, type and gain.
 */
package iot.everlong.tws.balancer.model

import java.io.Serializable

interface Balance : Serializable {
    var gain: Float
    var num: Int
    var dataList: List<ChildData>?
    var oDataList: List<ChildData>?

    interface ChildData : Serializable {
        var qValue: Float
        var frequency: Float
        var type: Int
        var gainValue: Float
    }

}
