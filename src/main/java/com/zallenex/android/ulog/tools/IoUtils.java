package com.zallenex.android.ulog.tools;

import java.nio.MappedByteBuffer;
import java.security.AccessController;

import buffer.CleanableMappedByteBuffer;
import privileged.SystemPropertyAction;

public class IoUtils {


    /**
     * Runs the buffer's cleaner, if it has one, to release the mapping.
     */
    public static void clean(MappedByteBuffer byteBuffer) {
        // Only mappings wrapped as CleanableMappedByteBuffer are released here; any other buffer
        // is left alone.
        if (byteBuffer instanceof CleanableMappedByteBuffer) {
            CleanableMappedByteBuffer cleanableMappedByteBuffer = (CleanableMappedByteBuffer) byteBuffer;
            sun.misc.a_2 cleaner = cleanableMappedByteBuffer.cleaner();
            // A buffer may have no cleaner, and then nothing is released.
            if (cleaner != null) cleaner.b();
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
        return AccessController.doPrivileged(new SystemPropertyAction("line.separator"));
    }
}
