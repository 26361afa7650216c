package app.io

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import okio.Sink
import okio.Source
import okio.appendingSink
import okio.sink
import okio.source

/** File operations on the local file system. */
class DefaultFileOperations : FileOperations {

    @Throws(FileNotFoundException::class)
    override fun openReadStream(file: File): Source = file.source()

    @Throws(FileNotFoundException::class)
    override fun openWriteStream(file: File): Sink {
        return try {
            file.sink()
        } catch (e: FileNotFoundException) {
            file.parentFile?.mkdirs()
            file.sink()
        }
    }

    @Throws(FileNotFoundException::class)
    override fun openAppendStream(file: File): Sink {
        return try {
            file.appendingSink()
        } catch (e: FileNotFoundException) {
            file.parentFile?.mkdirs()
            file.appendingSink()
        }
    }

    override fun exists(file: File): Boolean = file.exists()

    @Throws(IOException::class)
    override fun delete(file: File) {
        if (!file.delete() && file.exists()) {
            throw IOException("failed to delete $file")
        }
    }

    override fun rename(from: File, to: File) {
        delete(to)
        if (!from.renameTo(to)) {
            throw IOException("failed to rename $from to $to")
        }
    }

    override fun length(file: File): Long = file.length()

    override fun ensureDirectory(dir: File) {
        if (!dir.isDirectory && !dir.mkdirs()) {
            throw IOException("failed to create directory $dir")
        }
    }
}
