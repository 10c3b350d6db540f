/*
 * Declares the fields of one message: length, command and hex strings, split data, raw bytes and a
 * request flag.
 */
package iot.everlong.tws.api.model

interface BluetoothData {

    var len: Int

    var org: String?

    var cmd: String?

    var hex: String?

    var dataList: Array<String>?

    var isRequest: Boolean

    val info: String?

    var byteData: ByteArray?

}
