/*
 * Command with an optional payload and result callback. Equality and hashing use only cmd, so
 * commands with the same cmd compare equal.
 */
package iot.everlong.tws.api.model

data class SendCmd(
    var isRequest: Boolean,
    var cmd: String,
    var data: ByteArray? = null,
    var callback: ((Boolean, BluetoothData) -> Unit)? = null
) {

    override fun equals(other: Any?): Boolean {
        return this.cmd == (other as? SendCmd)?.cmd
    }

    override fun hashCode(): Int {
        return cmd.hashCode()
    }
}
