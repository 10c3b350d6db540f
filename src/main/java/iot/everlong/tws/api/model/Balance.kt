/*
 * Serializable record holding two optional lists of child entries (type, frequency, Q, gain) plus
 * a gain and a count.
 */
package iot.everlong.tws.api.model

import java.io.Serializable

interface Balance : Serializable {
    var dataList: List<ChildData>?
    var oDataList: List<ChildData>?
    var gain: Float
    var num: Int


    interface ChildData : Serializable {
        var type: Int
        var frequency: Float
        var qValue: Float
        var gainValue: Float
    }
}
