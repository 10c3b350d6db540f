/*
 * Room type converters that turn a Balance into bytes with Java object serialization and back, so
 * an entity can store it in a single column. Each direction returns null for null input, and also
 * when serialization fails, printing the stack trace instead of throwing. EqBo calls the two back
 * to back to deep-copy a balance.
 */
package iot.everlong.tws.api.model

import androidx.room.TypeConverter

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class DefaultConverters {
    @TypeConverter
    fun toByteArray(serializable: Balance?): ByteArray? {
        if (serializable == null) return null
        var objectOutputStream: ObjectOutputStream? = null
        var byteArrayOutputStream: ByteArrayOutputStream? = null
        try {
            byteArrayOutputStream = ByteArrayOutputStream()
            objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
            objectOutputStream!!.writeObject(serializable)
            objectOutputStream!!.flush()
            return byteArrayOutputStream!!.toByteArray()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            byteArrayOutputStream?.close()
            objectOutputStream?.close()
        }
        return null
    }

    @TypeConverter
    fun toSerializable(byteArray: ByteArray?): Balance? {
        if (byteArray == null) return null
        var byteArrayInputStream: ByteArrayInputStream? = null
        var objectInputStream: ObjectInputStream? = null
        try {
            byteArrayInputStream = ByteArrayInputStream(byteArray)
            objectInputStream = ObjectInputStream(byteArrayInputStream)
            // If the bytes hold some other type, the cast throws ClassCastException, and the catch
            // turns that into a null result.
            return objectInputStream.readObject() as Balance
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            byteArrayInputStream?.close()
            objectInputStream?.close()
        }
        return null
    }
}
