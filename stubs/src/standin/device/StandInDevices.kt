// Stand-in registry of the devices the app talks to (the earbuds and their charging case), written for the
// app's BLE code (BleManager, BleAdapterUtils, FindDeviceViewModel) and for tests.
package standin.device

import android.content.Context
import android.os.Build
import java.io.File
import java.util.Properties

/**
 * The earbuds at [EARBUDS_ADDRESS] and their case at [CASE_ADDRESS]. [install] (run by BleClient.initialize when
 * Robolectric hosts the app) starts both afresh and shows them to Robolectric's Bluetooth shadows.
 */
object StandInDevices {
    const val EARBUDS_ADDRESS = "0A:1B:2C:3D:4E:5F"
    const val CASE_ADDRESS = "0A:1B:2C:3D:4E:60"

    @Volatile private var earbuds = newEarbuds()
    @Volatile private var case = ChargingCase(CASE_ADDRESS)

    @JvmStatic fun earbuds(): Earbuds = earbuds

    @JvmStatic fun chargingCase(): ChargingCase = case

    @JvmStatic fun forAddress(address: String?): Earbuds? = earbuds.takeIf { it.address.equals(address, true) }

    @JvmStatic fun caseAt(address: String?): ChargingCase? = case.takeIf { it.address.equals(address, true) }

    @JvmStatic fun isHosted() = Build.FINGERPRINT == "robolectric"

    @JvmStatic
    @Synchronized
    fun reset() {
        earbuds.shutdown()
        earbuds = newEarbuds()
        case = ChargingCase(CASE_ADDRESS)
    }

    @JvmStatic
    @Synchronized
    fun install(context: Context) {
        reset()
        if (isHosted()) RobolectricBluetooth.install(context, earbuds, case)
    }

    private fun newEarbuds() = Earbuds(EARBUDS_ADDRESS, CASE_ADDRESS, handshake())

    /** The opening bytes the app sends before its first frame: protocol.data of the app_secret settings file. */
    private fun handshake(): ByteArray {
        val file = File(System.getProperty("app_secret.properties", "stubs/data/app_secret.properties"))
        val hex = Properties().apply { if (file.isFile) file.reader().use { load(it) } }.getProperty("protocol.data", "")
            .filter { it.isLetterOrDigit() }
        return ByteArray(hex.length / 2) { hex.substring(2 * it, 2 * it + 2).toInt(16).toByte() }
    }
}
