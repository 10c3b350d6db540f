/*
 * Forwards each message unchanged to DebugLog.logMessage, callable statically from Java.
 */
package iot.everlong.tws.tool;

/**
 * Debug printing of HTTP bodies; goes to DebugLog's message log.
 */
public class RonyLog {
    public static void print(String msg) {
        DebugLog.logMessage(msg);
    }
}
