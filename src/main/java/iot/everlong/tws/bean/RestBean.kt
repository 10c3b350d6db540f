/*
 * Plain mutable holder filled by its reader; toString leaves out crc and byteData, so logged beans
 * show neither.
 */
package iot.everlong.tws.bean

/**
 * One decoded reply frame as OkhttpTool reads it: command, its name, length, check byte, the whole
 * frame as hex (org) and the payload as raw bytes or as text (info).
 */
class RestBean {
    var cmd: String? = null
    var cmdstr: String? = null
    var len: Int = 0
    var crc: String? = null
    var org: String? = null
    var info: String? = null
    var byteData: ByteArray? = null

    override fun toString(): String = "RestBean(cmd=$cmd, cmdstr=$cmdstr, len=$len, info=$info, org=$org)"
}
