/*
 * Manages one WebRTC data channel to a remote peer for trading media segments: it builds the
 * connection from ICE servers, sends JSON control messages such as REQUEST, PIECE, PIECE_ACK and
 * signalling, and streams segment data in binary buffers. Uploads start with startPiece, which
 * sends the PIECE header, then sendBuffer queues buffers that sendNextBuffer pumps one at a time,
 * pausing while the channel buffer is full. Downloads keep one request in flight, and later ones
 * wait in requestQueue. onDataReceived counts down pendingCount, forwards each buffer to the piece
 * handler and sinks, then acknowledges the piece and updates weight. A 30-second timeout task is
 * posted on creation and removed by close or dispose.
 */
package app.peer

import app.net.toJson
import app.peer2.P2pChannel
import app.log.Debug
import hls.cache.RangeMode
import com.google.gson.JsonObject
import app.log.Log2
import org.webrtc.DataChannel
import org.webrtc.PeerConnection
import p2p.AppUpdateClickListener
import p2p.PeerHelper
import p2p.PeerList
import p2p.RangeChecker
import p2p.SegmentMeta
import p2p.SignalState
import app.task.DelayedTask
import java.nio.ByteBuffer
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

class PeerChannel(
    localPeerId: String,
    remotePeerId: String,
    channelInitiator: Boolean,
    config: PeerConfig,
    master: Peerable?,
    isOfferer: Boolean,
    segmentId: String,
    iceServers: List<String>?,
    connectionId: String?
) : PeerSink, PeerLifecycle,
    Comparable<PeerChannel> {
    /**
     * Zero-weight peers sort first, then higher weights come before lower ones; this 50 against
     * other 30 gives -20, so this sorts ahead, while this 0 against other 30 gives -1.
     */
    override fun compareTo(other: PeerChannel): Int {
        return if (this.weight == 0 && other.weight == 0) 0 else if (other.weight == 0) 1 else (if (this.weight == 0) -1 else (other.weight - this.weight))
    }

    var bufferedCount: Int = 0
    var lastActiveTime: Long = 0
    var connectTime: Long = 0
    @Volatile
    var uploading: Boolean = false
    @Volatile
    var downloading: Boolean = false
    @Volatile
    var choked: Boolean = false
    /**
     * Buffers still expected for the current piece; onDataReceived decrements it and treats zero
     * as the piece's last buffer.
     */
    @Volatile
    var pendingCount: Int = 0
    /**
     * Segment id whose upload must be dropped; startPiece and sendNextBuffer compare it with the
     * segment being sent.
     */
    @Volatile
    var canceledSegId: String? = null
    /**
     * True while the sendNextBuffer pump is running, so sendBuffer does not start a second pump.
     */
    @Volatile
    var sending: Boolean = false

    /**
     * Counted by maybeChoke and reported as miss in PIECE_ACK when nonzero.
     */
    var chokeCount: Int = 0
    var requestTime: Long = 0
    var lastPieceTime: Long = 0
    var speedStartTime: Long = 0
    /**
     * Smoothed download speed in bytes per millisecond, set by onDataReceived and used by
     * compareTo; zero means not yet measured.
     */
    var weight: Int = 0
    var score: Int = 0

    /**
     * Running total of received bytes, used as the numerator of avgSpeed.
     */
    @Volatile
    var bytesTransferred: Int = 0
    var pieceHandler: PieceBufferCallback? = null
    var segmentId: String? = null

    @Volatile
    var ready: Boolean = false

    var flagged: Boolean = false

    var policy: RangeChecker? = null

    @Volatile
    var peerList: PeerList? = null

    val peerId: String
    val channelName: String
    val channelId: String

    val initiator: Boolean
    val config: PeerConfig

    @Volatile
    var tracker: Peerable?
    val offerer: Boolean
    var roomId: String? = null

    var platform: String = "unknown"

    val simpleChannel: SignalState
    val properties: MutableMap<String, Any?> = HashMap<String, Any?>()
    /**
     * Metadata of the piece being received, read by onDataReceived for numbering, speed and the
     * ACK.
     */
    @Volatile
    var currentPiece: SegmentMeta = SegmentMeta(-1, "", 0, 0, 0, false)
    val attachedIds: MutableSet<String> = CopyOnWriteArraySet()
    /**
     * Posted for 30 seconds in init; close and dispose cancel it.
     */
    val timeoutTask = DelayedTask(this, 16)
    /**
     * Listeners fed each received buffer under this channel's lock; the list is emptied after a
     * piece's last buffer.
     */
    val bufferSinks: ArrayList<BufferListener> = ArrayList<BufferListener>()
    /**
     * REQUEST messages held while a download is in progress; sendQueuedRequest sends them in FIFO
     * order.
     */
    val requestQueue: ConcurrentLinkedQueue<Map<String, Any?>> = ConcurrentLinkedQueue<Map<String, Any?>>()
    var receivedBuffers: CopyOnWriteArrayList<ByteBuffer> = CopyOnWriteArrayList<ByteBuffer>()

    /**
     * Upload piece size in bytes, used by sendPiece to count pieces.
     */
    val pieceSize = 64000
    @Volatile
    var pieceState = AppUpdateClickListener(null)
    var sendBuffers: ConcurrentLinkedQueue<ByteBuffer> = ConcurrentLinkedQueue<ByteBuffer>()
    val createTime = System.currentTimeMillis()
    var epoch = 1

    init {
        this.peerId = remotePeerId
        // Orders the ids by initiator so both ends derive the same id: the initiator puts its
        // local id first, and the other side puts the remote id first.
        this.channelId =
            if (channelInitiator) java.lang.String.format("%s-%s", localPeerId, remotePeerId) else java.lang.String.format(
                "%s-%s", remotePeerId, localPeerId
            )
        this.initiator = channelInitiator
        this.config = config
        this.tracker = master
        this.offerer = isOfferer
        this.channelName = segmentId
        this.connectTime = System.currentTimeMillis()
        this.lastActiveTime = this.connectTime
        this.roomId = connectionId
        val iceServerList: ArrayList<PeerConnection.IceServer> = ArrayList<PeerConnection.IceServer>()
        // Uses the supplied ICE servers when any are given, otherwise PeerHelper's defaults.
        if (iceServers != null && iceServers.isNotEmpty()) {
            for (url in iceServers) {
                val server: PeerConnection.IceServer = PeerConnection.IceServer.builder(url).createIceServer()
                iceServerList.add(server)
            }
        } else {
            for (url in PeerHelper.defaultIceServers) {
                val server: PeerConnection.IceServer = PeerConnection.IceServer.builder(url).createIceServer()
                iceServerList.add(server)
            }
        }
        val cfg: PeerConnection.RTCConfiguration = PeerConnection.RTCConfiguration(iceServerList)
        this.simpleChannel = SignalState(
            this.channelId, channelInitiator, this,
            !offerer, cfg
        )
        // Arms the timeout 30 seconds after creation; it stays pending until close or dispose
        // removes it.
        PeerHelper.handler.postDelayed(this.timeoutTask, 30000)
        if (Debug.enabled) {
            Log2.debug("create timer for " + this.channelId)
        }
    }

    /**
     * Stops the timeout, drops the tracker and peer list references and disposes the signalling
     * channel; the connected check only changes which message is logged.
     */
    fun close() {
        PeerHelper.handler.removeCallbacks(this.timeoutTask)
        this.tracker = null
        this.peerList = null
        if (this.simpleChannel.isConnected) {
            val channel = this.simpleChannel
            Log2.info("close simplechannel " + channel.channelId)
            channel.dispose()
        } else {
            val channel = this.simpleChannel
            if (Debug.enabled) {
                Log2.debug("dispose simplechannel " + channel.channelId)
            }
            channel.dispose()
        }
        this.ready = false
    }

    /**
     * Counts a choke when forced or when at least 1500 ms have passed since requestTime; choked is
     * set exactly when the count reaches 5 and then stays set, so five calls each 2 s after the
     * request mark the peer choked.
     */
    fun maybeChoke(force: Boolean) {
        val dt = System.currentTimeMillis() - this.requestTime
        if (force || dt >= 1500) {
            chokeCount++
            val count = chokeCount
            if (count == 5) {
                Log2.warn("Choke peer " + this.peerId)
                choked = true
            }
        } else {
            Log2.info("duration " + dt + " no need choke")
        }
    }

    fun sendPiece(data: ByteArray, segId: String, sn: Long, level: Int, reverse: Boolean) {
        val totalSize = data.size
        // Piece count is the size divided by 64000, rounded up: 150000 bytes is 2 full pieces plus
        // 22000 left over, so 3.
        val totalCount = if ((totalSize % pieceSize == 0)) (totalSize / pieceSize) else (totalSize / pieceSize) + 1
        val pieceMeta = SegmentMeta(sn, segId, level, totalSize, totalCount, reverse)
        val isOk = this.startPiece(pieceMeta)
        // Stops when the header was refused, either because the segment was canceled or because
        // the JSON send failed.
        if (!isOk) return
        var buffers = PeerHelper.splitIntoPieces(data)
        if (reverse) buffers = buffers.asReversed()
        var i = 0
        val n = buffers.size - 1
        // sendBuffer only enqueues, so this loop finishes once everything is queued while the pump
        // may still be sending.
        if (i <= n) {
            while (true) {
                val next = i + 1
                this.sendBuffer(buffers[i])
                if (next > n) {
                    break
                }
                i = next
            }
        }
        // Clears the uploading flag after queueing, which can come before the pump has drained the
        // queue.
        this.completeUpload()
        lastPieceTime = System.currentTimeMillis()
    }

    fun startPiece(pieceMeta: SegmentMeta): Boolean {
        // A canceled segment is refused: PIECE_ABORT goes out and the current piece state is
        // flagged so the pump stops.
        if (this.canceledSegId != null && this.canceledSegId!! == pieceMeta.segId) {
            Log2.warn("cancel send piece msg")
            this.abortPiece("$canceledSegId piece canceled")
            this.pieceState.canceled = true
            return false
        } else {
            // A fresh piece state and an emptied queue keep buffers of an earlier piece from
            // following this header.
            this.pieceState = AppUpdateClickListener(pieceMeta.segId)
            this.sendBuffers.clear()
            val message: MutableMap<String, Any?> = mutableMapOf()
            message["event"] = "PIECE"
            message["attachments"] = pieceMeta.attachments
            message["seg_id"] = pieceMeta.segId
            message["sn"] = pieceMeta.sn
            message["level"] = pieceMeta.level
            message["size"] = pieceMeta.size
            message["reverse"] = pieceMeta.reverse
            return this.sendJson(message)
        }
    }

    fun completeUpload() {
        Log2.info(this.peerId + " upload complete")
        this.uploading = false
    }

    fun abortPiece(reason: String): Boolean {
        // With no upload flagged and nothing queued there is nothing to abort, so it returns false
        // without messaging; callers clear the queue themselves.
        if (!this.uploading && this.sendBuffers.isEmpty()) {
            return false
        }
        this.completeUpload()
        val data: MutableMap<String, Any?> = LinkedHashMap()
        data["event"] = "PIECE_ABORT"
        data["reason"] = reason
        return this.sendJson(data)
    }

    /**
     * Clears the uploading flag and tells the peer the piece is unavailable; seg_id is left out
     * when null.
     */
    fun sendPieceNotFound(segId: String?, sn: Long, level: Int): Boolean {
        this.completeUpload()
        if (Debug.enabled) {
            Log2.debug("sendPieceNotFound $sn to $peerId")
        }
        val data: MutableMap<String, Any?> = LinkedHashMap<String, Any?>()
        data["event"] = "PIECE_NOT_FOUND"
        data["sn"] = sn
        data["level"] = level
        if (segId != null) {
            data["seg_id"] = segId
        }
        return this.sendJson(data)
    }

    fun sendRequest(segId: String?, sn: Long, level: Int, urgent: Boolean, reverse: Boolean): Boolean {
        val message: MutableMap<String, Any?> = LinkedHashMap<String, Any?>()
        message["event"] = "REQUEST"
        message["sn"] = sn
        if (segId != null) {
            message["seg_id"] = segId
        }
        message["level"] = level
        message["urgent"] = urgent
        message["reverse"] = reverse
        var result = true
        // Only one request is in flight: while downloading, the message is queued and true is
        // returned without sending, and onDataReceived later sends it through sendQueuedRequest.
        if (this.downloading) {
            Log2.info("$peerId add req $segId in queue")
            this.requestQueue.offer(message)
        } else {
            synchronized(this) {
                downloading = true
            }
            // requestTime is the base for maybeChoke's delay check and for the speed measured when
            // the piece finishes.
            this.requestTime = System.currentTimeMillis()
            result = this.sendJson(message)
        }
        return result
    }

    /**
     * Wraps signalling data in a PEER_SIGNAL message with action signal, addressed by peer ids;
     * data is omitted when null.
     */
    fun sendSignal(toPeerId: String, fromPeerId: String, data: JsonObject?): Boolean {
        val message: MutableMap<String, Any?> = LinkedHashMap<String, Any?>()
        message["event"] = "PEER_SIGNAL"
        message["action"] = "signal"
        message["to_peer_id"] = toPeerId
        message["from_peer_id"] = fromPeerId
        if (data != null) {
            message["data"] = data
        }
        return this.sendJson(message)
    }

    /**
     * Same envelope as sendSignal with action reject, a fatal flag and an optional reason.
     */
    fun sendReject(toPeerId: String, fromPeerId: String, reason: String?, fatal: Boolean): Boolean {
        val message: MutableMap<String, Any?> = LinkedHashMap<String, Any?>()
        message["event"] = "PEER_SIGNAL"
        message["action"] = "reject"
        message["to_peer_id"] = toPeerId
        message["from_peer_id"] = fromPeerId
        message["fatal"] = fatal
        if (reason != null) {
            message["reason"] = reason
        }
        return this.sendJson(message)
    }

    /**
     * Serializes the map to UTF-8 JSON and sends it as one frame; returns false when not
     * connected, when there is no data channel or when the send is refused.
     */
    fun sendJson(map: Map<String, Any?>): Boolean {
        if (this.simpleChannel.isConnected) {
            if (Debug.enabled) {
                Log2.debug("dc bufferSize " + (simpleChannel.dataChannel?.bufferedAmount() ?: 0L) + " sendJSON " + map + " to " + this.peerId)
            }
            val channel = this.simpleChannel
            // The !! throws if toJson returns null.
            val json = toJson(map)!!
            val bytes = json.toByteArray(Charsets.UTF_8)
            val buffer = ByteBuffer.wrap(bytes)
            // false marks this as a text frame, unlike the binary buffers sent by sendNextBuffer.
            val dataBuffer = DataChannel.Buffer(buffer, false)
            val sent: Boolean
            if (channel.dataChannel == null) {
                Log2.error("sendJsonMessage err: dataChannel is null")
                sent = false
            } else {
                sent = channel.dataChannel!!.send(dataBuffer)
                if (!sent) {
                    Log2.error("sendJsonMessage err")
                }
            }
            if (!sent) {
                Log2.warn("datachannel send json error!")
            }
            return sent
        } else {
            Log2.warn("peerChannel " + this.channelId + " not connected")
            return false
        }
    }

    /**
     * Same teardown as close but without the connected branch; ready is cleared before disposing
     * rather than after.
     */
    fun dispose() {
        PeerHelper.handler.removeCallbacks(this.timeoutTask)
        this.tracker = null
        this.peerList = null
        this.ready = false
        val channel = this.simpleChannel
        if (Debug.enabled) {
            Log2.debug("dispose simplechannel " + channel.channelId)
        }
        channel.dispose()
    }

    /**
     * Data arriving while no request is in flight is dropped.
     */
    fun onDataReceived(buffer: ByteBuffer) {
        if (!this.downloading) {
            Log2.error("peer is not downloading, data ignored")
            return
        }
        this.pendingCount--
        var isReverse = false
        // Numbers pieces from 1: with attachments 3 and pendingCount 3 before the first buffer,
        // forward order yields 1, 2, 3 and reverse order yields 3, 2, 1.
        val cSn =
            if (this.currentPiece.reverse) this.pendingCount + 1 else this.currentPiece.attachments - this.pendingCount
        // On the last buffer the next queued request is sent, or downloading ends when none waits;
        // isReverse from here on means the piece is complete.
        if (this.pendingCount == 0) {
            if (!this.sendQueuedRequest()) {
                synchronized(this) {
                    downloading = false
                }
            }
            isReverse = true
        }

        val pieceHandler = this.pieceHandler
        if (pieceHandler != null) {
            // The handler gets a view of the whole backing array, so the buffer must be
            // array-backed and its position is ignored.
            pieceHandler.invoke(ByteBuffer.wrap(buffer.array()), cSn, this.currentPiece)
        }
        // Sinks get duplicates so their reads do not move the position of the stored buffer.
        synchronized(this) {
            this.receivedBuffers.add(buffer)
            this.bytesTransferred += buffer.remaining()
            for (sink in this.bufferSinks) {
                sink.onBuffer(buffer.duplicate(), isReverse)
            }
            if (isReverse) {
                // Sinks serve one piece and are dropped once its last buffer is delivered.
                this.bufferSinks.clear()
            }
        }

        if (isReverse) {
            if (this.requestTime > 0) {
                val dt =
                    (System.currentTimeMillis() - this.requestTime).toInt()
                if (dt > 0) {
                    // Speed is bytes per millisecond, blended as 40% new and 60% old: 640000 bytes
                    // in 400 ms gives 1600, and a previous weight of 1000 becomes 1240.
                    val speed = this.currentPiece.size / dt
                    this.weight = if (this.weight > 0) (speed * 0.4 + this.weight * 0.6).toInt() else speed
                }
            }
            val message: MutableMap<String, Any?> = mutableMapOf()
            message["event"] = "PIECE_ACK"
            message["sn"] = this.currentPiece.sn
            message["seg_id"] = this.currentPiece.segId
            message["level"] = this.currentPiece.level
            message["size"] = this.currentPiece.size
            if (this.chokeCount > 0) message["miss"] = this.chokeCount
            this.sendJson(message)
            // Clearing requestTime keeps the speed update from running again until a new request
            // sets it.
            this.requestTime = 0
            this.speedStartTime = 0
        }
    }

    override fun toString(): String {
        return "peerId $peerId weight $weight platform $platform"
    }

    /**
     * Queues a buffer and starts the pump if it is idle; true means queued, not delivered.
     */
    fun sendBuffer(data: ByteBuffer): Boolean {
        if (this.simpleChannel.isConnected) {
            this.sendBuffers.offer(data)
            if (!this.sending) this.sendNextBuffer()
            return true
        } else {
            Log2.warn("peerChannel " + this.channelId + " not connected")
            return false
        }
    }

    /**
     * Pumps the send queue one buffer at a time and stops when the piece is canceled, the channel
     * disconnects, the queue empties or a send fails.
     */
    fun sendNextBuffer() {
        val state = this.pieceState
        val segId = state.segId
        val canceled: Boolean
        if (!state.canceled) {
            // A cancel for the segment being uploaded aborts it, drops queued buffers and flags
            // the state so later calls stop at once.
            if (this.canceledSegId != null && this.canceledSegId!! == segId) {
                Log2.warn("cancel send data")
                this.abortPiece("$segId transfer canceled")
                this.sendBuffers.clear()
                this.pieceState.canceled = true
                canceled = true
            } else {
                canceled = false
            }
        } else {
            canceled = true
        }
        if (!canceled && this.simpleChannel.isConnected && !this.sendBuffers.isEmpty()) {
            this.sending = true
            val buffer = this.sendBuffers.poll()
            val channel = this.simpleChannel
            // continues with the next buffer once the previous one has been handed over
            val callback = { success: Boolean ->
                if (!success) {
                    this.sending = false
                    Log2.error("datachannel send buffer error!")
                } else {
                    this.sendNextBuffer()
                }
            }
            if (channel.isConnected && channel.dataChannel != null) {
                val dataBuffer = DataChannel.Buffer(buffer, true)
                if (!channel.dataChannel!!.send(dataBuffer)) {
                    callback(false)
                } else if (channel.isBufferFull()) {
                    channel.onBufferDrained = callback
                } else {
                    // Otherwise the next buffer goes out at once by recursion, one stack frame per
                    // buffer while the channel keeps accepting.
                    callback(true)
                }
            } else {
                callback(false)
            }
            return
        }
        // Reached when nothing is left to send or the piece was canceled; clearing the flag lets
        // sendBuffer restart the pump.
        this.sending = false
    }

    /**
     * Sends the oldest queued request and returns true even if that send fails; returns false only
     * when the queue is empty.
     */
    fun sendQueuedRequest(): Boolean {
        if (!this.requestQueue.isEmpty()) {
            val message = this.requestQueue.poll()
            Log2.info("get msg from sendReqQueue $message")
            synchronized(this) {
                downloading = true
            }
            this.requestTime = System.currentTimeMillis()
            this.sendJson(message)
            return true
        }
        return false
    }

    /**
     * Sends signalling data through the peer stored under roomId in the tracker's peers, and falls
     * back to the tracker's open signal client when that relay is missing or fails; with no
     * tracker, or neither route, the data is dropped.
     */
    fun sendSignalData(data: JsonObject) {
        val tracker = this.tracker
        if (tracker != null) {
            // The cast throws ClassCastException when the tracker is some other Peerable.
            val channel = tracker as P2pChannel
            val relayId = this.roomId
            if (relayId != null) {
                val relay = channel.peers[relayId]
                if (relay != null) {
                    // peerId!! throws if the tracker has no peer id yet.
                    if (relay.sendSignal(this.peerId, channel.peerId!!, data)) {
                        return
                    }
                }
            }
            val signalClient = channel.signalClient
            if (signalClient != null && signalClient.isOpen) {
                channel.signalClient?.sendSignal(this.peerId, data, this.segmentId)
            }
        }
    }

    /**
     * True only when ready, idle and not choked; synchronized so the flags are read under the same
     * lock that sets downloading.
     */
    @Synchronized
    fun isAvailable(): Boolean {
        return ready && !downloading && !choked
    }

    /**
     * Bytes per millisecond since speedStartTime, and 0 before it is set or within the first
     * millisecond: 128000 bytes over 400 ms gives 320.
     */
    val avgSpeed: Int
        get() {
            if (this.speedStartTime == 0L) {
                return 0
            } else {
                val avgTime = (System.currentTimeMillis() - this.speedStartTime).toInt()
                return if (avgTime == 0) 0 else this.bytesTransferred / avgTime
            }
        }

    companion object {
        /**
         * False when the peer has no range policy; otherwise defers to the policy with
         * RangeMode.ANY.
         */
        @JvmStatic
        fun hasSegment(peer: PeerChannel, sn: Long, level: Int): Boolean {
            val mode = RangeMode.ANY
            val policy = peer.policy
            return if (policy == null) false else policy.hasPiece(sn, level, mode)
        }
    }
}
