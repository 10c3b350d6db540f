/*
 * Builds and reads frames in the ASRProtocol layout. createHeader packs pairs of 4-bit fields into
 * the four header bytes, and intToBytes gives the big-endian sequence word. parseResponse slices a
 * received frame at the fixed offsets, turns its words back into ints with bytesToInt, and gunzips
 * a full server response whose compression nibble says GZIP. The gzip helpers print and swallow
 * IOException and return whatever reached the output stream.
 */
package com.zallenex.android.ai.asr.protocol;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class ASRProtocolUtil {

    /**
     * A null array or one under 12 bytes yields messageType and sequence of -1. Otherwise payload
     * is set only for types 9, 11 and 15 and stays null for any other type. Payload bytes are
     * decoded with the platform default charset.
     */
    public static ResponseInfo parseResponse(byte[] response) {
        ResponseInfo info = new ResponseInfo();
        if (response == null || response.length < ASRProtocol.PAYLOAD_OFFSET) {
            return new ResponseInfo(-1, -1, 0, null);
        }

        // 解析头部
        byte protocolVersion = response[0];
        byte headerSize = response[0];
        // The mask undoes sign extension: byte 0x91 is -111, shifting right by 4 gives -7, and -7
        // & 0xF is 9, which matches FULL_SERVER_RESPONSE.
        int messageType = (response[1] >> 4) & 0xF;
        byte specificFlags = response[1];
        byte serializationMethod = response[2];
        // Low nibble of byte 2, so a byte of 0x11 yields 1 and selects the GZIP branch below.
        int messageCompression = response[2] & 0xF;
        byte reserved = response[3];

        // 解析序列号、负载大小、载荷
        byte[] sequenceArr = new byte[4];
        System.arraycopy(response, ASRProtocol.SEQUENCE_OFFSET, sequenceArr, 0, ASRProtocol.SEQUENCE_SIZE);
        // Read big-endian and signed: 00 00 00 02 gives 2, and FF FF FF FF gives -1.
        int sequence = bytesToInt(sequenceArr);
        info.sequence = sequence;

        byte[] payloadSizeArr = new byte[4];
        System.arraycopy(response, ASRProtocol.PAYLOAD_SIZE_OFFSET, payloadSizeArr, 0, ASRProtocol.PAYLOAD_SIZE_BYTES);
        int payloadSize = bytesToInt(payloadSizeArr);
        info.payloadSize = payloadSize;

        // The array length, not the declared payloadSize, decides how many bytes after offset 12
        // are copied.
        byte[] payload = new byte[response.length - ASRProtocol.PAYLOAD_OFFSET];
        System.arraycopy(response, ASRProtocol.PAYLOAD_OFFSET, payload, 0, payload.length);

        info.messageType = messageType;

        // 解析消息类型
        if (messageType == ASRProtocol.FULL_SERVER_RESPONSE) {
            // 处理完整服务器响应
            if (messageCompression == ASRProtocol.GZIP) {
                // On data that is not valid GZIP, gzipDecompress logs the error and returns what
                // it had decoded so far, so the string can be empty or partial.
                byte[] decompressedPayload = gzipDecompress(payload);
                info.payload = new String(decompressedPayload);
            } else {
                info.payload = new String(payload);
            }
        } else if (messageType == ASRProtocol.SERVER_ACK) {
            // 处理服务器确认
            info.payload = new String(payload);
        } else if (messageType == ASRProtocol.SERVER_ERROR_RESPONSE) {
            // 处理服务器错误响应
            info.payload = new String(payload);
        }

        return info;
    }

    /**
     * Compresses the first n bytes of input. Null input or n of 0 gives an empty array, while an n
     * beyond the array makes write throw an IndexOutOfBoundsException that is not caught here.
     */
    public static byte[] gzipCompress(byte[] input, int n) {
        if (input == null || n == 0) return new byte[0];

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(out);
            gzip.write(input, 0, n);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (gzip != null) {
                try {
                    // Closing finishes the deflater and writes the GZIP trailer into out, which is
                    // why toByteArray runs only after this block.
                    gzip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return out.toByteArray();
    }

    public static byte[] gzipCompress(byte[] input) {
        // Reads input.length before any null check, so a null input throws NullPointerException
        // here instead of reaching the empty-array case.
        return gzipCompress(input, input.length);
    }

    public static byte[] gzipDecompress(byte[] decompressData) {
        if (decompressData == null || decompressData.length == 0) return new byte[0];

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(decompressData);
        GZIPInputStream gzip = null;
        try {
            gzip = new GZIPInputStream(in);
            byte[] buffer = new byte[1024];
            int offset;
            while ((offset = gzip.read(buffer)) > 0) {
                out.write(buffer, 0, offset);
            }
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return out.toByteArray();
    }

    /**
     * Each of the first three bytes holds a high and a low nibble, so arguments are expected in 0
     * to 15; a low value above 15 would spill into the high bits. For example,
     * FULL_CLIENT_REQUEST, POS_SEQUENCE, JSON, GZIP and 0 give 0x11 0x11 0x11 0x00.
     */
    public static byte[] createHeader(byte messageType, byte messageTypeSpecificFlags,
                                      byte serialMethod, byte compressionType, byte reservedData) {
        byte[] header = new byte[4];
        header[0] = (byte)((ASRProtocol.PROTOCOL_VERSION << 4) | ASRProtocol.DEFAULT_HEADER_SIZE);
        header[1] = (byte)((messageType << 4) | messageTypeSpecificFlags);
        header[2] = (byte)((serialMethod << 4) | compressionType);
        header[3] = reservedData;
        return header;
    }

    public static byte[] generateSequenceBytes(int sequence) {
        return intToBytes(sequence);
    }

    public static byte[] intToBytes(int value) {
        byte[] bytes = new byte[4];
        bytes[0] = (byte)((value >> 24) & 0xFF);
        bytes[1] = (byte)((value >> 16) & 0xFF);
        bytes[2] = (byte)((value >> 8) & 0xFF);
        bytes[3] = (byte)(value & 0xFF);
        return bytes;
    }

    /**
     * Inverse of intToBytes. Masking each byte with 0xFF stops sign extension, so 80 00 00 00
     * gives Integer.MIN_VALUE. A null array or one not exactly 4 long throws
     * IllegalArgumentException.
     */
    public static int bytesToInt(byte[] bytes) {
        if (bytes == null || bytes.length != 4) {
            throw new IllegalArgumentException("输入字节数组长度必须为4");
        }
        return ((bytes[0] & 0xFF) << 24) |
                ((bytes[1] & 0xFF) << 16) |
                ((bytes[2] & 0xFF) << 8) |
                (bytes[3] & 0xFF);
    }

    public static class ResponseInfo {
        public int messageType;
        public int sequence;
        public int payloadSize;
        public String payload;

        public ResponseInfo() {}

        public ResponseInfo(int messageType, int sequence, int payloadSize, String payload) {
            this.messageType = messageType;
            this.sequence = sequence;
            this.payloadSize = payloadSize;
            this.payload = payload;
        }
    }
}
