/*
 * Static checksum and frame-building helpers with no shared state.
 */
package iot.everlong.tws.tool;

/**
 * CRC-8/MAXIM (polynomial 0x31 reflected, initial value 0) and the byte helpers used to build
 * command frames.
 */
public class CRC8 {

    public static byte calcCrc8(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            // Masked to 0..255 so a negative byte does not carry sign bits into crc.
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                // Shifts right one bit per step and xors in 0x8C when the low bit was set; empty
                // data returns 0.
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0x8C : crc >>> 1;
            }
        }
        return (byte) crc;
    }

    /**
     * Parses hex text such as "A5" or "1a"; text wider than a byte keeps its low byte.
     */
    public static byte hexToByte(String hex) {
        return (byte) Integer.parseInt(hex.trim(), 16);
    }

    public static byte[] appendByte(byte[] origin, byte newByte) {
        byte[] result = new byte[origin.length + 1];
        System.arraycopy(origin, 0, result, 0, origin.length);
        result[origin.length] = newByte;
        return result;
    }
}
