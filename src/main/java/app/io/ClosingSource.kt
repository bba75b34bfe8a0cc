/*
 * Tees a buffered byte stream: each read fills the caller's buffer from source and copies the same
 * bytes into sinkBuffer. At end of stream sinkBuffer is closed, while a failed read or an
 * undrainable close aborts callback instead. The shared closed flag lets only one of these
 * outcomes happen, and only once.
 */
package app.io

import java.io.IOException
import java.util.concurrent.TimeUnit
import okio.BufferedSink as BufferedByteSink
import okio.BufferedSource as BufferedByteSource
import okio.Source as ByteSource
import okio.Buffer as SegmentBuffer
import okio.Timeout as StreamTimeout
import okhttp3.internal.discard
import okhttp3.internal.cache.CacheRequest as CancelCallback
import okhttp3.internal.http.ExchangeCodec

internal class ClosingSource(
    private val source: BufferedByteSource,
    private val callback: CancelCallback,
    private val sinkBuffer: BufferedByteSink
) : ByteSource {

    private var closed = false

    @Throws(IOException::class)
    override fun close() {
        // Aborts the callback when the rest of the stream cannot be drained in time.
        if (!closed && !discard(ExchangeCodec.DISCARD_STREAM_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)) {
            closed = true
            callback.abort()
        }
        source.close()
    }

    override fun read(sink: SegmentBuffer, byteCount: Long): Long {
        val bytesRead = try {
            source.read(sink, byteCount)
        } catch (e: IOException) {
            if (!closed) {
                closed = true
                callback.abort()
            }
            throw e
        }
        val buffer = sinkBuffer
        if (bytesRead == -1L) {
            if (!closed) {
                closed = true
                buffer.close()
            }
            return -1L
        }
        // Copies the bytes just read into the sink's buffer.
        sink.copyTo(buffer.buffer, sink.size - bytesRead, bytesRead)
        // Only full segments are pushed on, and any partial tail waits for later reads.
        buffer.emitCompleteSegments()
        return bytesRead
    }

    override fun timeout(): StreamTimeout {
        return source.timeout()
    }
}
