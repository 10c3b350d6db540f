/*
 * Builds outgoing serial frames. A frame is given a type, a subtype (1 by default) and optional
 * data, and buildFrame then lays out head, length field, type, subtype, flag, data length, data
 * and a checksum over all the bytes before it. buildFrame recomputes head, flag, both length
 * fields and the checksum on every call, so values passed to their setters are overwritten.
 */
package iot.everlong.tws.tool;

public class SerialFrame {
    public static final byte TYPE_SET = (byte) 1;
    public static final byte TYPE_GET = (byte) 2;
    private byte head;
    private byte[] lengthField;
    private byte subtype;
    private byte type;
    private byte flag;
    private byte checksum;
    private byte[] dataLength;
    private byte[] data;

    public SerialFrame(byte type) {
        this(type, (byte) 1);
    }

    /**
     * Returns a new array one byte longer than origin, leaving origin unchanged.
     */
    private byte[] appendByte(byte[] origin, byte newByte) {
        int length = origin.length + 1;
        byte[] newArray = new byte[length];
        for (int i = 0; i < origin.length; ++i) {
            newArray[i] = origin[i];
        }
        newArray[length - 1] = newByte; // 结束添加新的数据
        return newArray;
    }

    private byte[] concat(byte[] origin, byte[] newBytes) {
        byte[] newBytes1 = new byte[origin.length + newBytes.length];
        int i;
        for (i = 0; i < origin.length; i++) {
            newBytes1[i] = origin[i];
        }
        for (; i < newBytes1.length; i++) {
            newBytes1[i] = newBytes[i - origin.length];
        }
        return newBytes1;
    }

    /**
     * Only the low byte of each length field is filled; the high byte stays 0. The length field
     * holds 7 plus the data length minus one. With 3 data bytes it is 9, the data length field is
     * 00 03, and the whole frame is 12 bytes. Without data it is 7 and the frame is 9 bytes, while
     * an empty non-null array gives 6.
     */
    public byte[] buildFrame() {
        head = ByteConverter.hexToByte("A5");
        flag = 0;
        int realLength = 7;

        if (data != null) {
            dataLength = new byte[]{0, ByteConverter.hexToByte(Integer.toHexString(data.length))};
            realLength += (data.length - 1);
        } else {
            dataLength = new byte[]{0, 0};
        }

        lengthField = new byte[]{0, ByteConverter.hexToByte(Integer.toHexString(realLength))};

        byte[] result = appendByte(new byte[0], head);
        result = concat(result, lengthField);
        result = appendByte(result, type);
        result = appendByte(result, subtype);
        result = appendByte(result, flag);
        result = concat(result, dataLength);
        if (data != null) {
            result = concat(result, data);
        }
        // The checksum is computed over everything from the head through the data and is appended
        // as the final byte.
        checksum = ByteConverter.calcChecksum(result);
        result = appendByte(result, checksum);
        return result;
    }

    public SerialFrame(byte type, byte subtype) {
        this.type = type;
        this.subtype = subtype;
    }

    public byte getType() {
        return type;
    }

    public byte getFlag() {
        return flag;
    }

    public byte getChecksum() {
        return checksum;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] getDataLength() {
        return dataLength;
    }

    public byte[] getLengthField() {
        return lengthField;
    }

    public byte getSubtype() {
        return subtype;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public void setFlag(byte flag) {
        this.flag = flag;
    }

    public void setChecksum(byte checksum) {
        this.checksum = checksum;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setDataLength(byte[] dataLength) {
        this.dataLength = dataLength;
    }

    public void setLengthField(byte[] lengthField) {
        this.lengthField = lengthField;
    }

    public void setSubtype(byte subtype) {
        this.subtype = subtype;
    }
}
