/*
 * Forwards every write and flush to a FileOutputStream while close does nothing, so code that
 * closes this OutputStream leaves the file stream open.
 */
package app.flow

import java.io.FileOutputStream
import java.io.OutputStream

class FileOutputWrapper(val stream: FileOutputStream) : OutputStream() {
    override fun write(b: Int) = stream.write(b)
    override fun write(b: ByteArray) = stream.write(b)
    override fun write(b: ByteArray, off: Int, len: Int) = stream.write(b, off, len)
    override fun flush() = stream.flush()
    override fun close() {
        // no-op, the wrapped stream is left open
    }
}
