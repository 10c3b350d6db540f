/*
 * Builds one outgoing command frame. The command byte is fixed at construction and an optional
 * payload is set with setData. toByte1 then lays out the header, lengths, fields and payload, and
 * appends a CRC8 checksum computed over all the preceding bytes.
 */
package iot.everlong.tws.tool;

public class Command {
	private byte cmd;
	private byte[] length;
	private byte[] data;
	private byte crc;
	private byte sig;
	private byte cmdindex;
	private byte[] dataLength;
	private byte head;

	public Command(byte cmdIn) {
		cmd = cmdIn;
	}

	// 命令包中检验和字段 1字节
	public byte getCrc() {
		return crc;
	}

	// 命令包中检验和字段 1字节
	public void setCrc(byte crc) {
		this.crc = crc;
	}

	/**
	 * Each call overwrites head, cmdindex, sig, length and dataLength, so values given to their
	 * setters are replaced; only cmd and data come from the caller. The order is header, two
	 * length bytes, cmd, sig, cmdindex, two data-length bytes, data, crc, which makes 9 +
	 * data.length bytes, for example 9 with no data.
	 */
	public byte[] toByte1(){
		byte[] biaou = new byte[0];
		byte[] cmdAll;

		head = CRC8.hexToByte("A5");
		cmdindex = 0;
		sig = 1;

		if (data != null){
			// The high byte is always 0 and the low byte comes from the hex text of the count.
			// With four data bytes that text is "4" here and "7" for the total length, which adds
			// the cmd, sig and cmdindex bytes.
			dataLength = new byte[] {0,CRC8.hexToByte(Integer.toHexString(data.length))};
			length = new byte[] {0, CRC8.hexToByte(Integer.toHexString(3 + data.length))} ;
		} else {
			dataLength = new byte[] {0, 0} ;
			length = new byte[] {0, CRC8.hexToByte(Integer.toHexString(3 + 0))} ;
		}

		cmdAll = appendByteArray(appendByte(appendByte(appendByte(appendByteArray(appendByte(biaou, head),length), cmd), sig), cmdindex), dataLength);
		if (data != null){
			cmdAll = appendByteArray(cmdAll,data);
		}

		crc = CRC8.calcCrc8(cmdAll);
		cmdAll = appendByte(cmdAll, crc);
		return cmdAll;
	}

	public byte getCmd() {
		return cmd;
	}

	public void setCmd(byte cmd) {
		this.cmd = cmd;
	}

	public byte[] getLength() {
		return length;
	}

	public void setLength(byte[] length) {
		this.length = length;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public byte getSig() {
		return sig;
	}

	public void setSig(byte sig) {
		this.sig = sig;
	}

	public byte getCmdindex() {
		return cmdindex;
	}

	public void setCmdindex(byte cmdindex) {
		this.cmdindex = cmdindex;
	}


	public byte[] getDataLength() {
		return dataLength;
	}

	public void setDataLength(byte[] dataLength) {
		this.dataLength = dataLength;
	}


	/**
	 * 拼接一个字节数组
	 */
	private byte[]  appendByteArray(byte[] byteArray1, byte[] byteArray2 )
	{
		// Copies byteArray1 and then byteArray2 into a new array of their combined length; neither
		// input is changed.
		byte[] byteArrayTotal =new byte[byteArray1.length + byteArray2.length];

		// 合并前半部分数据
		for(int i = 0;i < byteArray1.length; i++)
		{
			byteArrayTotal[i] = byteArray1[i];
		}

		// 合并后半部分数据
		for(int i = 0;i < byteArrayTotal.length - byteArray1.length;i++)
		{
			byteArrayTotal[i + byteArray1.length] = byteArray2[i];
		}

		// return 结果
		return byteArrayTotal;
	}

	/**
	 * 拼接一个字节和一个数组
	 */
	private byte[]  appendByte(byte[] byteArray1, byte byte1 )
	{
		byte[] byteArrayTotal =new byte[byteArray1.length + 1];
		for (int i = 0; i < byteArray1.length; i++){
			byteArrayTotal[i] = byteArray1[i];
		}
		byteArrayTotal[byteArrayTotal.length - 1] = byte1;

		return byteArrayTotal;
	}



}
