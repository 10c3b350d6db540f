package com.zallenex.android.ulog.tools;

import java.lang.reflect.Field;
import java.nio.MappedByteBuffer;
import java.security.AccessController;
import java.security.PrivilegedAction;

import sun.misc.Unsafe;

public class IoUtils {


    /**
     * Runs the buffer's cleaner, if it has one, to release the mapping.
     */
    public static void clean(MappedByteBuffer byteBuffer) {
        // Only direct (mapped) buffers are released here, through the JVM's cleaner; any other buffer
        // is left alone.
        if (byteBuffer != null && byteBuffer.isDirect()) {
            try {
                Field f = Unsafe.class.getDeclaredField("theUnsafe");
                f.setAccessible(true);
                ((Unsafe) f.get(null)).invokeCleaner(byteBuffer);
            } catch (Throwable ignored) {
                // A buffer that cannot be cleaned here is left to the garbage collector.
            }
        }
    }

    /**
     * Gets System property 'line.separator'.
     *
     * @return System property 'line.separator'
     */
    public static String lineSeparator() {
        // The property is read inside doPrivileged so a caller without permission to read system
        // properties can still get it.
        return AccessController.doPrivileged((PrivilegedAction<String>) () -> System.getProperty("line.separator"));
    }
}
