/*
 * Thin wrappers over CRC8: both checksum methods return the same CRC-8, and both hex methods call
 * CRC8.hexToByte.
 */
package iot.everlong.tws.tool;

/**
 * Byte conversions for the command frames; the frame checksum is the CRC-8 of CRC8.
 */
public class ByteConverter {

    public static byte hexToByte(String hex) {
        return CRC8.hexToByte(hex);
    }

    /**
     * A command is written as hex text, e.g. "2a".
     */
    public static byte parseCommand(String cmd) {
        return CRC8.hexToByte(cmd);
    }

    /**
     * Decimal text, e.g. "1".
     */
    public static byte stringToByte(String value) {
        // Spaces are trimmed and the cast keeps the low byte, so "300" gives 44 and "-1" gives
        // 0xFF.
        return (byte) Integer.parseInt(value.trim());
    }

    public static byte calcChecksum(byte[] data) {
        return CRC8.calcCrc8(data);
    }

    public static byte checksum(byte[] data) {
        return CRC8.calcCrc8(data);
    }

    public static byte[] appendByte(byte[] origin, byte newByte) {
        return CRC8.appendByte(origin, newByte);
    }
}
