/*
 * Each call builds a new mutable list of eight fixed command strings.
 */
package iot.everlong.tws.main.viewmodel

val HomeV2ViewModelDataReceiverAutoInfoCmdList = { arrayListOf("21", "22", "23", "24", "25", "2a", "2c", "2d") }
