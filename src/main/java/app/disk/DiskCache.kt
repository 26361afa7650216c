package app.disk

import hls.cache.SegmentCache
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * A size-bounded cache of files in one directory, least recently used files dropped first.
 * A cache opened with another version starts empty.
 */
class DiskCache private constructor(
    val directory: File,
    val appVersion: Int,
    val maxSize: Long
) : Closeable {

    var owner: SegmentCache? = null
    private val entries = LinkedHashMap<String, File>(0, 0.75f, true)
    private var size = 0L
    private var closed = false

    fun isClosed(): Boolean = closed

    @Synchronized
    @Throws(IOException::class)
    fun get(key: String): Snapshot? {
        checkNotClosed()
        val file = entries[key] ?: return null
        if (!file.exists()) {
            entries.remove(key)
            return null
        }
        return Snapshot(key, arrayOf(FileInputStream(file)))
    }

    @Synchronized
    @Throws(IOException::class)
    fun edit(key: String): Editor? {
        checkNotClosed()
        return Editor(key)
    }

    @Synchronized
    @Throws(IOException::class)
    fun flush() {
        checkNotClosed()
        trimToSize()
    }

    @Synchronized
    override fun close() {
        closed = true
    }

    @Synchronized
    private fun completeEdit(editor: Editor, success: Boolean) {
        if (!success || closed) {
            editor.tempFile.delete()
            return
        }
        val file = File(directory, editor.key)
        entries.remove(editor.key)?.let { size -= it.length() }
        if (file.exists()) file.delete()
        if (!editor.tempFile.renameTo(file)) throw IOException("cannot commit ${editor.key}")
        entries[editor.key] = file
        size += file.length()
        trimToSize()
    }

    private fun trimToSize() {
        val iterator = entries.entries.iterator()
        while (size > maxSize && iterator.hasNext()) {
            val eldest = iterator.next()
            size -= eldest.value.length()
            eldest.value.delete()
            iterator.remove()
        }
    }

    private fun checkNotClosed() {
        if (closed) throw IllegalStateException("cache is closed")
    }

    inner class Editor(val key: String) {
        val tempFile = File(directory, "$key.tmp")

        @Throws(IOException::class)
        fun newOutputStream(): OutputStream = FileOutputStream(tempFile)

        @Throws(IOException::class)
        fun commit() = completeEdit(this, true)

        fun abort() = completeEdit(this, false)
    }

    class Snapshot(val key: String, val inputStreams: Array<InputStream>) : Closeable {
        override fun close() {
            for (input in inputStreams) {
                try {
                    input.close()
                } catch (ignored: IOException) {
                }
            }
        }
    }

    companion object {
        private const val VERSION_FILE = "version"

        @JvmStatic
        @Throws(IOException::class)
        fun open(directory: File, appVersion: Int, maxSize: Long): DiskCache {
            require(maxSize > 0) { "maxSize <= 0" }
            directory.mkdirs()
            val versionFile = File(directory, VERSION_FILE)
            val oldVersion = if (versionFile.exists()) versionFile.readText().trim().toIntOrNull() else null
            val cache = DiskCache(directory, appVersion, maxSize)
            val files = directory.listFiles()?.filter { it.isFile && it.name != VERSION_FILE } ?: emptyList()
            if (oldVersion != appVersion) {
                files.forEach { it.delete() }
                versionFile.writeText(appVersion.toString())
            } else {
                for (file in files.sortedBy { it.lastModified() }) {
                    if (file.name.endsWith(".tmp")) {
                        file.delete()
                    } else {
                        cache.entries[file.name] = file
                        cache.size += file.length()
                    }
                }
            }
            return cache
        }
    }
}
