/*
 * Little-endian byte helpers for the frames: readers, writers, hex conversion and a reflective
 * serializer. The plain functions give Java a distinct name for each helper. toBytesArray walks an
 * object's fields through writeFields and, through tryCatch, returns null if anything throws.
 */
@file:JvmName("ByteArrayExt")

package iot.everlong.tws.tool

import java.io.ByteArrayOutputStream
import java.lang.reflect.Modifier
import java.nio.ByteBuffer
import java.nio.ByteOrder

// Readers take an offset into the array and throw when it runs past the end. Numbers are
// little-endian; each reader also exists as a plain function taking the array first.

private fun ByteArray.le(offset: Int, length: Int) = ByteBuffer.wrap(this, offset, length).order(ByteOrder.LITTLE_ENDIAN)

/**
 * Zeroed buffer in little-endian order for the toBytes writers, so 1.toBytes() gives 01 00 00 00.
 */
private fun allocate(size: Int) = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN)

/** One signed byte. */
fun ByteArray.readInt8(offset: Int = 0): Int = this[offset].toInt()

/** Two bytes, signed. */
fun ByteArray.readInt16LE(offset: Int = 0): Int = le(offset, 2).short.toInt()

/**
 * E.g. the bytes 01 00 00 00 read as 1, and ff ff ff ff read as -1.
 */
fun ByteArray.readInt32LE(offset: Int = 0): Int = le(offset, 4).int

fun ByteArray.readFloatLE(offset: Int = 0): Float = le(offset, 4).float

/** length bytes from offset, in order. */
fun ByteArray.readByteArrayBE(offset: Int, length: Int): ByteArray = copyOfRange(offset, offset + length)

/** length bytes from offset (at most to the end), last byte first. */
fun ByteArray.readByteArrayLE(offset: Int, length: Int): ByteArray =
    copyOfRange(offset, minOf(size, offset + length)).reversedArray()

/** The bytes, last first, as upper-case hex separated by spaces, e.g. a MAC address. */
fun ByteArray.readStringLE(): String = reversedArray().joinToString(" ") { "%02X".format(it) }

/**
 * JvmName is needed because the extension readInt8 already compiles to a static readInt8(byte[],
 * int), which this function would clash with.
 */
@JvmName("readInt8Of")
fun readInt8(bytes: ByteArray, offset: Int): Int = bytes.readInt8(offset)

@JvmName("readInt16LEOf")
fun readInt16LE(bytes: ByteArray, offset: Int): Int = bytes.readInt16LE(offset)

@JvmName("readInt32LEOf")
fun readInt32LE(bytes: ByteArray, offset: Int): Int = bytes.readInt32LE(offset)

@JvmName("readFloatLEOf")
fun readFloatLE(bytes: ByteArray, offset: Int): Float = bytes.readFloatLE(offset)

@JvmName("readByteArrayBEOf")
fun readByteArrayBE(bytes: ByteArray, offset: Int, length: Int): ByteArray = bytes.readByteArrayBE(offset, length)

/**
 * A Short of 0x0102 is written as 02 01.
 */
fun Short.toBytes(): ByteArray = allocate(2).putShort(this).array()

fun Int.toBytes(): ByteArray = allocate(4).putInt(this).array()

fun Float.toBytes(): ByteArray = allocate(4).putFloat(this).array()

/**
 * Renamed for the same reason as the readers: Int.toBytes and toBytes(Int) would otherwise compile
 * to one static signature.
 */
@JvmName("intToBytes")
fun toBytes(value: Int): ByteArray = value.toBytes()

@JvmName("floatToBytes")
fun toBytes(value: Float): ByteArray = value.toBytes()

/** Lower-case hex separated by spaces, e.g. "a5 06 00". */
fun ByteArray.toHexString(): String = joinToString(" ") { "%02x".format(it) }

/** Hex text, with or without spaces, e.g. "a5 06" or "a506". */
fun String.hexToByteArray(): ByteArray =
    filterNot { it.isWhitespace() }.chunked(2).map { it.toInt(16).toByte() }.toByteArray()

@JvmName("hexStringToByteArray")
fun hexToByteArray(hex: String): ByteArray = hex.hexToByteArray()

/** The block's result, or defaultValue when it throws. */
inline fun <T> tryCatch(defaultValue: T, block: () -> T): T = try {
    // Catches only Exception, so Errors still propagate.
    block()
} catch (e: Exception) {
    defaultValue
}

/**
 * The fields declared by cls, in order, little-endian: numbers and booleans by their width,
 * byte arrays and strings as their bytes, fields of a class in clsArray field by field. Null on
 * failure.
 */
fun <T> T.toBytesArray(cls: Class<T>, vararg clsArray: Class<*>): ByteArray? = tryCatch(null) {
    // E.g. a class whose fields are an Int 1 and a Boolean true gives 01 00 00 00 01.
    ByteArrayOutputStream().also { writeFields(it, this, cls, clsArray) }.toByteArray()
}

private fun writeFields(out: ByteArrayOutputStream, obj: Any?, c: Class<*>, clsArray: Array<out Class<*>>) {
    // Static and synthetic fields are skipped, so constants and compiler-made references add no
    // bytes.
    c.declaredFields.filter { !Modifier.isStatic(it.modifiers) && !it.isSynthetic }.forEach { f ->
        f.isAccessible = true
        // A Byte writes one byte, and a String writes its UTF-8 bytes with no length or
        // terminator. Nulls and unlisted types write nothing, and a nested object is walked only
        // when its exact runtime class is in clsArray.
        when (val v = f.get(obj)) {
            is Byte -> out.write(v.toInt())
            is Short -> out.write(v.toBytes())
            is Int -> out.write(v.toBytes())
            is Long -> out.write(allocate(8).putLong(v).array())
            is Float -> out.write(v.toBytes())
            is Double -> out.write(allocate(8).putDouble(v).array())
            is Boolean -> out.write(if (v) 1 else 0)
            is ByteArray -> out.write(v)
            is String -> out.write(v.toByteArray())
            else -> if (v != null && v.javaClass in clsArray) writeFields(out, v, v.javaClass, clsArray)
        }
    }
}
