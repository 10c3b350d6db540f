/*
 * Room type converters that store a Balance as Java-serialized bytes and read it back. Each
 * direction returns null for null input, and also returns null when serialization fails, after
 * printing the stack trace.
 */
package iot.everlong.tws.balancer.model

import androidx.room.TypeConverter

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class DefaultConverters{
    @TypeConverter
    fun toByteArray(serializable: Balance?): ByteArray? {
        if (serializable == null) {
            return null
        }
        var bos: ByteArrayOutputStream? = null
        var oos: ObjectOutputStream? = null
        try {
            bos = ByteArrayOutputStream()
            oos = ObjectOutputStream(bos)
            oos.writeObject(serializable)
            oos.flush()
            // The object stream is flushed first so every written byte has reached bos before it
            // is copied out.
            return bos.toByteArray()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Closing in finally runs on success and on failure; closing a ByteArrayOutputStream
            // has no effect, so this order is harmless.
            bos?.close()
            oos?.close()
        }
        return null
    }

    @TypeConverter
    fun toSerializable(byteArray: ByteArray?): Balance? {
        if (byteArray == null) {
            return null
        }
        var bis: ByteArrayInputStream? = null
        var ois: ObjectInputStream? = null
        try {
            bis = ByteArrayInputStream(byteArray)
            ois = ObjectInputStream(bis)
            // A payload that is not a Balance throws ClassCastException here; the catch below
            // turns it into null.
            return ois.readObject() as Balance
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            bis?.close()
            ois?.close()
        }
        return null
    }

}
