/*
 * Holds one cached segment and serializes it for the disk cache through Externalizable. It writes
 * sequence number, level, segId and the payload passed through xorBytes with segId's bytes, and
 * reading repeats those steps in the same order. Only these four fields are stored, so headers and
 * keyUri come back null after a disk round trip.
 */
package hls.cache

import app.net.xorBytes
import java.io.Externalizable
import java.io.IOException
import java.io.ObjectInput
import java.io.ObjectOutput

open class SegmentBase : Externalizable {
    var segId = ""
    var sequenceNumber: Long = 0
    var level: Int
    var payload: ByteArray? = null
    var headers: Map<String, String>? = null
    var keyUri: String? = null

    constructor(sequenceNumber: Long, segId: String, level: Int) {
        this.sequenceNumber = sequenceNumber
        this.segId = segId
        this.level = level
    }

    /**
     * Deserialization creates the object through a public no-arg constructor before readExternal
     * fills it in.
     */
    constructor() {
        level = 0
    }

    fun payloadSize(): Int {
        return if (payload == null) 0 else payload!!.size
    }

    override fun toString(): String {
        return "SegmentBase{" +
                "segId='" + segId + '\'' +
                ", SN=" + sequenceNumber +
                ", level=" + level +
                '}'
    }

    /**
     * These are final so subclasses such as HlsSegment keep exactly this format, and the read
     * order must match writeExternal field for field.
     */
    @Throws(IOException::class, ClassNotFoundException::class)
    final override fun readExternal(input: ObjectInput?) {
        if (input == null) return
        sequenceNumber = input.readLong()
        level = input.readInt()
        segId = input.readObject() as String
        payload = xorBytes(input.readObject() as ByteArray, segId.toByteArray())
    }

    @Throws(IOException::class)
    final override fun writeExternal(output: ObjectOutput?) {
        if (output == null) return
        output.writeLong(sequenceNumber)
        output.writeInt(level)
        output.writeObject(segId)
        output.writeObject(xorBytes(payload, segId.toByteArray()))
    }
}
