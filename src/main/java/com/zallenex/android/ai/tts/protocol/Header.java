/*
 * Packs a TTS frame header into four bytes. Each of the first three bytes holds two fields, the
 * first in the high nibble and the second in the low one, and reserved fills the last byte. The
 * fields are public and mutable; the no-argument constructor leaves all of them zero, which yields
 * four zero bytes.
 */
package com.zallenex.android.ai.tts.protocol;

/**
 * The 4-byte frame header: version, header size, message type, type flags, serialization and
 * compression, one nibble each, then a reserved byte.
 */
public class Header {
    public int protocol_version;
    public int header_size;
    public int message_type;
    public int message_type_specific_flags;
    public int serialization_method;
    public int message_compression;
    public int reserved;

    public Header() {
    }

    public Header(int protocolVersion, int headerSize, int messageType, int messageTypeSpecificFlags,
                  int serializationMethod, int messageCompression, int reserved) {
        this.protocol_version = protocolVersion;
        this.header_size = headerSize;
        this.message_type = messageType;
        this.message_type_specific_flags = messageTypeSpecificFlags;
        this.serialization_method = serializationMethod;
        this.message_compression = messageCompression;
        this.reserved = reserved;
    }

    public byte[] getBytes() {
        // Each field is masked to its low 4 bits, so larger values lose bits. protocol_version 1
        // with header_size 1 gives (1 << 4) | 1 = 0x11, and header_size 17 would also give 1. The
        // cast keeps only the low 8 bits of reserved.
        return new byte[]{
                (byte) (((protocol_version & 0x0f) << 4) | (header_size & 0x0f)),
                (byte) (((message_type & 0x0f) << 4) | (message_type_specific_flags & 0x0f)),
                (byte) (((serialization_method & 0x0f) << 4) | (message_compression & 0x0f)),
                (byte) reserved
        };
    }
}
