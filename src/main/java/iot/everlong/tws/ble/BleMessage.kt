/*
 * Frame holder whose org setter keeps the derived views in step: every assignment rewrites hex,
 * dataList and isRequest together, and all the byte readers index dataList.
 */
package iot.everlong.tws.ble

import iot.everlong.tws.api.model.BluetoothData

/**
 * One decoded frame from the earbuds (see CommonTool.decodeFrame). org is the whole frame as
 * space-separated hex; dataList, hex, isRequest and the xxAt readers are taken from it.
 */
class BleMessage : BluetoothData {
    override var len: Int = 0
    override var cmd: String? = null
    var desc: String? = null
    var check: String? = null
    override var info: String? = null
    override var byteData: ByteArray? = null
    override var hex: String? = null
    override var dataList: Array<String>? = null

    /** Byte 4 is the frame's sig: 1 for a request, 2 for a response. */
    override var isRequest: Boolean = false

    override var org: String? = null
        set(value) {
            field = value
            // E.g. org "a5 06 00 2a 01" gives hex "a506002a01", five dataList entries and, as
            // intAt(4) is 1, isRequest true; a null org clears both and leaves isRequest false.
            hex = value?.replace(" ", "")
            dataList = value?.split(" ")?.toTypedArray()
            isRequest = intAt(4) == 1
        }

    /** The unsigned frame byte at index, or -1 when the frame is shorter. */
    fun intAt(index: Int): Int = dataList?.getOrNull(index)?.toIntOrNull(16) ?: -1

    /**
     * getIntAt, byteAt, readInt and status all return exactly what intAt does.
     */
    fun getIntAt(index: Int): Int = intAt(index)

    fun byteAt(index: Int): Int = intAt(index)

    fun readInt(index: Int): Int = intAt(index)

    fun status(index: Int): Int = intAt(index)

    override fun toString(): String = "BleMessage(cmd=$cmd, desc=$desc, len=$len, info=$info, org=$org)"
}
