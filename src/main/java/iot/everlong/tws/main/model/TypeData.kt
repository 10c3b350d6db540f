/*
 * Mutable holder pairing an integer type and optional name with a selection flag.
 */
package iot.everlong.tws.main.model

data class TypeData(
    var type: Int = 0,
    var name: String? = null,
    var selected: Boolean = false
)
