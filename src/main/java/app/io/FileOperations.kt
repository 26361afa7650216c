package app.io

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import streams.ReadableStream
import streams.WritableStream

// Abstraction over file operations.
interface FileOperations {

    @Throws(FileNotFoundException::class)
    fun openReadStream(file: File): WritableStream

    @Throws(FileNotFoundException::class)
    fun openWriteStream(file: File): ReadableStream

    @Throws(FileNotFoundException::class)
    fun openAppendStream(file: File): ReadableStream

    fun exists(file: File): Boolean

    @Throws(IOException::class)
    fun delete(file: File)

    fun rename(from: File, to: File)

    fun length(file: File): Long

    fun ensureDirectory(dir: File)

    companion object {
        @JvmField
        val DEFAULT: DefaultFileOperations = DefaultFileOperations()
    }
}
