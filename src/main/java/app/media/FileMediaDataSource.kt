package app.media

import tv.danmaku.ijk.media.player.misc.IMediaDataSource
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile

/** Feeds a local file to the IJK player by random access. */
class FileMediaDataSource(file: File) : IMediaDataSource {

    private var randomAccessFile: RandomAccessFile? = RandomAccessFile(file, "r")
    private val fileSize: Long = randomAccessFile?.length() ?: 0L

    @Throws(IOException::class)
    override fun readAt(position: Long, buffer: ByteArray, offset: Int, size: Int): Int {
        val raf = randomAccessFile ?: return -1
        if (raf.filePointer != position) raf.seek(position)
        if (size == 0) return 0
        return raf.read(buffer, 0, size)
    }

    @Throws(IOException::class)
    override fun getSize(): Long = fileSize

    @Throws(IOException::class)
    override fun close() {
        randomAccessFile?.close()
        randomAccessFile = null
    }
}
