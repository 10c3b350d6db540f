// Stand-in for the earbuds' charging case, written from its caller (findmy/FindDeviceViewModel: GATT service
// 6e400001-..., writes to 6e400002-...).
package standin.device

import java.util.concurrent.CopyOnWriteArrayList

/** Records every write the app makes to its write characteristic; command 88 asks it to play a sound. */
class ChargingCase internal constructor(val address: String) {
    @Volatile var name = "BlueSky Case"
    /** Test hook: the GATT link never comes up, so the app's connect times out. */
    @Volatile var refuseConnect = false
    val received: MutableList<ByteArray> = CopyOnWriteArrayList()
    val frames: MutableList<Frame> = CopyOnWriteArrayList()
    val errors: MutableList<String> = CopyOnWriteArrayList()

    val soundRequests get() = frames.count { it.cmd == "88" }

    internal fun receive(value: ByteArray) {
        received += value.copyOf()
        Frames.parseCase(value)?.let { frames += it } ?: errors.add("not a frame: " + Frames.hex(value))
    }
}
