/*
 * The mutable shape of one health reading, shared by models and records.
 */
package com.zallenex.android.health.api.model

interface IHealthData {

    var isMonitoring:Boolean
    var isWearing:Boolean
    var value:Int
    var timestamp:Long
    var unit:String?

}
