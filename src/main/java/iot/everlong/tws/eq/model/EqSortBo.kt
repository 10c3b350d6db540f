/*
 * Pairs a nullable display name with an integer type code, which defaults to zero.
 */
package iot.everlong.tws.eq.model

data class EqSortBo(
    var name: String?,
    var type: Int = 0,
)
