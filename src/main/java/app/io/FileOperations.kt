/*
 * Declares the file-access contract built on okio: Source streams for reading, Sink streams for
 * overwriting or appending, plus checks and changes on existence, length, names and directories.
 */
package app.io

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import okio.Sink
import okio.Source

// Abstraction over file operations.
interface FileOperations {

    @Throws(FileNotFoundException::class)
    fun openReadStream(file: File): Source

    @Throws(FileNotFoundException::class)
    fun openWriteStream(file: File): Sink

    @Throws(FileNotFoundException::class)
    fun openAppendStream(file: File): Sink

    fun exists(file: File): Boolean

    @Throws(IOException::class)
    fun delete(file: File)

    fun rename(from: File, to: File)

    fun length(file: File): Long

    fun ensureDirectory(dir: File)

    companion object {
        // A static field for Java callers, holding one shared default instance.
        @JvmField
        val DEFAULT: DefaultFileOperations = DefaultFileOperations()
    }
}
