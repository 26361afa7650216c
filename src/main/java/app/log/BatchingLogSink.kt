package app.log

import app.net.toJson
import app.session.SessionState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ArrayBlockingQueue
import com.orhanobut.logger.FormatStrategy

/**
 * Sends each record to the uploader while it is open. Otherwise the record is
 * queued and sent together with the next record once the uploader is open.
 */
class BatchingLogSink(
    val uploader: SessionState,
) : FormatStrategy {

    /**
     * Holds at most 1000 records; offer drops any new record once the queue is full.
     */
    val pending = ArrayBlockingQueue<Map<String, Any>>(1000)
    /**
     * This Date is reused on every call, and its time is set before each format.
     */
    val now = Date()
    val nowFormatter = SimpleDateFormat("HH:mm:ss.SSS", Locale.UK)

    override fun log(level: Int, tag: String?, message: String) {
        val now1 = System.currentTimeMillis()
        now.time = now1
        val date = nowFormatter.format(now)
        val line = "$date: $message"
        val envelope = LinkedHashMap<String, Any>()
        envelope["level"] = level
        envelope["text"] = line
        // Records are sent only while uploader.state is 1, read under the uploader's lock.
        val can = synchronized(uploader) { uploader.state == 1 }
        if (can) {
            // we can write out all the currently logs
            val records = ArrayList<Map<String, Any>>()
            // Queued records are drained first, so the batch keeps their original order before the
            // current record.
            while (!pending.isEmpty()) {
                val item: Map<String, Any> = pending.poll()
                records.add(item)
            }
            records.add(envelope)
            val batch = LinkedHashMap<String, Any>()
            batch["records"] = records
            // Everything goes out as one JSON object whose "records" key holds the list.
            uploader.send(toJson(batch)!!)
        } else {
            // cache for sending with the next message
            pending.offer(envelope)
        }
    }

}
