/*
 * Describes a call algorithm as a numeric type with an optional name.
 */
package iot.everlong.tws.balancer.model

interface ICallAlgorithm {
    var type: Int
    var name: String?
}
