// Stand-in for the earbuds (a TWS pair), written from the app's command map and the parsers of each reply
// (main/, balancer/, custom/, pressure/, more/, settings/, factory/, findmy/, health, ai/ble).
package standin.device

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.function.Consumer
import kotlin.random.Random

/**
 * Receives what the app writes, one message per write, on its own worker thread, and answers there.
 * A write equal to [handshake] is answered, unencoded, by 48 and a fresh session key; every other write is a frame
 * (see [Frames]) XORed with a key byte, which the device reads off the A5 head and uses for its answers too
 * (a key other than the one it handed out is noted in [errors]). Each command is answered by a response
 * (sig 2) of the same code: get commands with the stored value, set commands store theirs and answer 00.
 * Replies the app reads from byte 9 (all but 07, 55) start with a result byte 00; 0f gives the case's address as
 * six bytes, last first. A changed state 22..2d
 * is reported as a request (sig 1); 71/72 start or stop reports 73/74 every [healthPeriodMs].
 */
class Earbuds internal constructor(val address: String, var caseAddress: String, @Volatile var handshake: ByteArray) {
    // Test hooks.
    @Volatile var failConnect = false
    @Volatile var silent = false
    val mute: MutableSet<String> = ConcurrentHashMap.newKeySet()
    @Volatile var replyDelayMs = 0L
    @Volatile var healthPeriodMs = 1000L
    val received: MutableList<Frame> = CopyOnWriteArrayList()
    val errors: MutableList<String> = CopyOnWriteArrayList()
    @Volatile var handshakes = 0
        private set
    @Volatile var powered = true
        private set
    /** The receiving side of a firmware update (BesOtaService), fresh with each earbuds stand-in. */
    val ota: OtaTarget = OtaTarget.unregister(address).let { OtaTarget.register(address) }

    // Device state.
    @Volatile var name = "BlueSky Buds"
    val text = ConcurrentHashMap(mapOf(
        "01" to "V105", "02" to "H9530", "03" to "", "06" to "BlueSky", "08" to "BS0000000001", "09" to "BS0000000002",
        "10" to "BS0000000003", "0a" to "", "0b" to "", "0c" to "", "0d" to "", "0e" to "H9530_010_001_v003_yx0100007",
        "27" to "123456"))
    @Volatile var productId = 3
    @Volatile var twsConnected = true
    /** Bits 0-7: noise, spatial, wear detection, game, popup, balance, custom noise, uplink call balance; 8-15: pressure,
     *  wind dry, radio, UWB, call algorithm, voice wake, audition, KTV; 16-22: trans rec, classic BT (AI), walk
     *  awareness, head movement, NR ear selection, adaptive NR, health. */
    @Volatile var capability = 0x7FFFFF
    @Volatile var left = 90
    @Volatile var right = 85
    @Volatile var box = 60
    @Volatile var popupMode = 0
    @Volatile var wearing = true
    @Volatile var heartRate = 72
    @Volatile var bloodOxygen = 98
    @Volatile var aiMode = 0
    @Volatile var musicEq = DEFAULT_MUSIC_EQ
    @Volatile var callEq = DEFAULT_CALL_EQ
    @Volatile var auditionEq: ByteArray? = null
    /** KTV: microphone min, max, default, current, then reverb the same. */
    val ktv = intArrayOf(0, 15, 8, 8, 0, 15, 5, 5)
    /** Pressure: min, max, default, left current, right current. */
    val pressure = intArrayOf(0, 10, 5, 5, 5)
    /** Custom noise: fade time min, max, default, current; noise gain and thorough gain each min, max (the dial's dB
     *  bounds), default, left, right (linear, 512 = 0 dB). */
    val noiseFade = intArrayOf(100, 2000, 500, 500)
    val noiseGains = intArrayOf(-3, 3, 512, 512, 512, -3, 3, 512, 512, 512)
    val earOptions = linkedMapOf(0 to "Auto", 1 to "Left", 2 to "Right")
    val callAlgorithms = linkedMapOf(0 to "Standard", 1 to "AI noise reduction")
    private val state = ConcurrentHashMap(mapOf(
        "22" to 1, "23" to 0, "24" to 1, "25" to 0, "26" to 1, "2a" to 0, "2c" to 0, "2d" to 0,
        "43" to 0, "45" to 0, "53" to 0, "55" to 1, "57" to 0))
    var noise: Int get() = state["22"]!!; set(v) = change("22", v)
    var spatial: Int get() = state["23"]!!; set(v) = change("23", v)
    var wearDetection: Int get() = state["24"]!!; set(v) = change("24", v)
    var game: Int get() = state["25"]!!; set(v) = change("25", v)
    var popup: Int get() = state["26"]!!; set(v) = change("26", v)
    var ktvMode: Int get() = state["2a"]!!; set(v) = change("2a", v)
    var walkAwareness: Int get() = state["2c"]!!; set(v) = change("2c", v)
    var headMovement: Int get() = state["2d"]!!; set(v) = change("2d", v)
    var windDry: Int get() = state["43"]!!; set(v) = change("43", v)
    var adaptiveNoise: Int get() = state["45"]!!; set(v) = change("45", v)
    var callAlgorithm: Int get() = state["53"]!!; set(v) = change("53", v)
    var voiceWake: Int get() = state["55"]!!; set(v) = change("55", v)
    var earSelection: Int get() = state["57"]!!; set(v) = change("57", v)

    private val worker = Executors.newSingleThreadScheduledExecutor { Thread(it, "standin-earbuds").apply { isDaemon = true } }
    private val health = ConcurrentHashMap<String, ScheduledFuture<*>>()
    @Volatile private var link: Consumer<ByteArray>? = null
    @Volatile private var down: Runnable? = null
    @Volatile private var key = 0
    @Volatile private var lastKey = 0

    val isConnected get() = link != null

    @Synchronized
    fun connect(onData: Consumer<ByteArray>, onDown: Runnable): Boolean {
        if (failConnect || !powered) return false
        link = onData
        down = onDown
        return true
    }

    @Synchronized
    fun disconnect() {
        link = null
        down = null
        health.values.forEach { it.cancel(false) }
        health.clear()
    }

    fun write(value: ByteArray) {
        val copy = value.copyOf()
        if (!worker.isShutdown) worker.execute { handle(copy) }
    }

    /** Ends the link from the device's side, as when it goes out of range. */
    fun dropLink() {
        val lost = synchronized(this) { down.also { disconnect() } }
        lost?.run()
    }

    /** Switched off: the link drops, connects fail and the system reports the headset disconnected. */
    fun powerOff() {
        powered = false
        dropLink()
        RobolectricBluetooth.headsetChanged(address, false)
    }

    fun powerOn() {
        powered = true
        RobolectricBluetooth.headsetChanged(address, true)
    }

    fun setBattery(left: Int, right: Int, box: Int) {
        this.left = left; this.right = right; this.box = box
        report("21", bytes(left, right, box))
    }

    /** Sends a request (sig 1) frame from the device, after whatever the worker is doing. */
    fun report(cmd: String, data: ByteArray) {
        if (!worker.isShutdown) worker.execute { send(encode(Frames.build(cmd, 1, data))) }
    }

    internal fun shutdown() {
        disconnect()
        worker.shutdownNow()
    }

    private fun change(code: String, value: Int) {
        if (state.put(code, value) != value && code.startsWith("2")) report(code, bytes(value))
    }

    private fun send(bytes: ByteArray) {
        val l = link ?: return
        if (replyDelayMs > 0) Thread.sleep(replyDelayMs)
        l.accept(bytes)
    }

    private fun encode(f: ByteArray) = ByteArray(f.size) { (f[it].toInt() xor lastKey).toByte() }

    private fun handle(raw: ByteArray) {
        if (raw.isEmpty()) {
            errors += "empty write"
            return
        }
        if (raw.contentEquals(handshake)) {
            key = Random.nextInt(1, 256)
            lastKey = key
            handshakes++
            if (!silent) send(bytes(0x48, key))
            return
        }
        val k = (raw[0].toInt() xor 0xA5) and 0xFF
        val f = Frames.parse(ByteArray(raw.size) { (raw[it].toInt() xor k).toByte() })
        if (f == null) {
            errors += "not a frame: " + Frames.hex(raw)
            return
        }
        if (handshakes > 0 && k != key) errors += "frame ${f.cmd} encoded with key $k, the device gave $key"
        lastKey = k
        received += f
        if (!silent && f.cmd !in mute) send(encode(Frames.build(f.cmd, 2, answer(f.cmd, f.data))))
    }

    private fun answer(cmd: String, d: ByteArray): ByteArray {
        val v = if (d.isEmpty()) 0 else d[0].toInt() and 0xFF
        fun ok(payload: ByteArray = ByteArray(0)) = byteArrayOf(0) + payload
        return when (cmd) {
            in text.keys -> if (cmd == "27" && d.isNotEmpty()) ok().also { text[cmd] = String(d) } else ok(text[cmd]!!.toByteArray())
            in SET_TEXT -> ok().also { text[SET_TEXT[cmd]!!] = String(d) }
            in SET_STATE -> ok().also { change(SET_STATE[cmd]!!, v) }
            "04" -> ok(bytes(if (twsConnected) 1 else 0, productId))
            "05" -> ok(bytes(capability, left, right, box, noise, spatial, wearDetection, game, popup,
                capability shr 8, ktvMode, capability shr 16, walkAwareness, headMovement))
            "07" -> bytes(popupMode, popup)
            "55" -> bytes(voiceWake)
            "0f" -> ok(caseAddress.split(':').reversed().map { it.toInt(16).toByte() }.toByteArray())
            "11" -> ok().also { name = String(d) }
            "31" -> ok(DEFAULT_MUSIC_EQ).also { musicEq = DEFAULT_MUSIC_EQ }
            "32" -> ok(musicEq)
            "33" -> ok().also { musicEq = d }
            "34" -> ok(DEFAULT_CALL_EQ).also { callEq = DEFAULT_CALL_EQ }
            "35" -> ok(callEq)
            "36" -> ok().also { callEq = d }
            "37" -> ok().also { auditionEq = d.takeIf { it.isNotEmpty() } }
            "38" -> ok(le(16).apply { ktv.forEach { putShort(it.toShort()) } }.array())
            "39" -> ok().also { if (d.size >= 4) { ktv[3] = short(d, 0); ktv[7] = short(d, 2) } }
            "41" -> ok(le(48).apply { noiseFade.forEach { putShort(it.toShort()) }; noiseGains.forEach { putInt(it) } }.array())
            "42" -> ok().also {
                if (d.size >= 18) {
                    val b = ByteBuffer.wrap(d).order(ByteOrder.LITTLE_ENDIAN)
                    noiseFade[3] = b.getShort(0).toInt(); noiseGains[3] = b.getInt(2); noiseGains[4] = b.getInt(6)
                    noiseGains[8] = b.getInt(10); noiseGains[9] = b.getInt(14)
                }
            }
            "43" -> ok(bytes(windDry))
            "45" -> ok(bytes(adaptiveNoise))
            "51" -> ok(le(10).apply { pressure.forEach { putShort(it.toShort()) } }.array())
            "52" -> ok().also { if (d.size >= 4) { pressure[3] = short(d, 0); pressure[4] = short(d, 2) } }
            "53" -> ok(options(callAlgorithms, callAlgorithm))
            "57" -> ok(options(earOptions, earSelection))
            "65" -> ok().also { aiMode = v }
            "71", "72" -> ok().also { measure(if (cmd == "71") "73" else "74", v == 1) }
            else -> ok()
        }
    }

    private fun measure(code: String, on: Boolean) {
        health.remove(code)?.cancel(false)
        if (on) health[code] = worker.scheduleAtFixedRate({
            val value = if (code == "73") heartRate else bloodOxygen
            send(encode(Frames.build(code, 1, bytes(1, if (wearing) 1 else 0, value))))
        }, healthPeriodMs, healthPeriodMs, TimeUnit.MILLISECONDS)
    }

    companion object {
        private val SET_TEXT = mapOf("14" to "03", "18" to "08", "19" to "09", "20" to "10", "1a" to "0b", "1b" to "0a",
            "1c" to "0c", "1d" to "0d")
        private val SET_STATE = mapOf("12" to "22", "13" to "23", "15" to "24", "16" to "25", "17" to "26", "1e" to "2a",
            "1f" to "2c", "30" to "2d", "44" to "43", "46" to "45", "54" to "53", "56" to "55", "58" to "57")
        private fun bytes(vararg v: Int) = ByteArray(v.size) { v[it].toByte() }
        private fun le(n: Int) = ByteBuffer.allocate(n).order(ByteOrder.LITTLE_ENDIAN)
        private fun short(d: ByteArray, i: Int) = ByteBuffer.wrap(d).order(ByteOrder.LITTLE_ENDIAN).getShort(i).toInt()
        private fun options(items: Map<Int, String>, selected: Int): ByteArray =
            bytes(items.size, selected) +
                items.flatMap { (type, label) -> listOf(type.toByte(), label.length.toByte()) + label.toByteArray().toList() }

        /** Music EQ: left gain, gain (floats), count, then per band type, gain, frequency, Q (all little endian). */
        val DEFAULT_MUSIC_EQ: ByteArray = le(12 + 16 * 10).apply {
            putFloat(0f); putFloat(0f); putInt(10)
            listOf(31, 62, 125, 250, 500, 1000, 2000, 4000, 8000, 16000).forEach { putInt(0); putFloat(0f); putFloat(it.toFloat()); putFloat(1f) }
        }.array()

        /** Call EQ: pass, gain, count, then per band type 8, frequency, gain, Q, b1, b2. */
        val DEFAULT_CALL_EQ: ByteArray = le(12 + 24 * 3).apply {
            putInt(0); putFloat(0f); putInt(3)
            listOf(300, 1000, 3000).forEach { putInt(8); putFloat(it.toFloat()); putFloat(0f); putFloat(0.7f); putFloat(0f); putFloat(0f) }
        }.array()
    }
}
