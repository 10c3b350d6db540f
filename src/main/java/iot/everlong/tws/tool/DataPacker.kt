/*
 * Hands the framing to Request and CommandData, then strips the spaces toHexString puts between
 * bytes.
 */
package iot.everlong.tws.tool

/**
 * Packs data of a type into the hex text of a Request frame, e.g. an EQ for upload; DataParser
 * reads it back.
 */
class DataPacker(private val type: String?, private val data: ByteArray?) {
    fun pack(): String = Request(CommandData(type, data)).packSendData().toHexString().replace(" ", "")
}
