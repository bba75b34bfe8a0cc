// Stand-in for Okio's Buffer internals (okio keeps Buffer.head internal): bytes held in a circular list of segments from head.
package buffer

class BufferedSource {
    @JvmField
    var head: Segment? = null

    operator fun get(pos: Long): Byte {
        var s = head ?: throw IndexOutOfBoundsException("pos=$pos")
        var offset = pos
        while (offset >= s.limit - s.pos) {
            offset -= s.limit - s.pos
            s = s.next!!
            if (s === head) throw IndexOutOfBoundsException("pos=$pos")
        }
        return s.data[s.pos + offset.toInt()]
    }

    fun readUtf8(byteCount: Long): String {
        val bytes = ByteArray(byteCount.toInt())
        consume(byteCount) { s, done, count -> System.arraycopy(s.data, s.pos, bytes, done, count) }
        return String(bytes, Charsets.UTF_8)
    }

    fun skip(byteCount: Long) = consume(byteCount) { _, _, _ -> }

    private fun consume(byteCount: Long, take: (Segment, Int, Int) -> Unit) {
        var done = 0
        while (done < byteCount) {
            val s = head ?: throw java.io.EOFException()
            val count = minOf(byteCount - done, (s.limit - s.pos).toLong()).toInt()
            take(s, done, count)
            s.pos += count
            done += count
            if (s.pos == s.limit) {
                // Unlinks the used-up head segment from the circle.
                if (s.next === s) {
                    head = null
                } else {
                    var last = s
                    while (last.next !== s) last = last.next!!
                    last.next = s.next
                    head = s.next
                }
            }
        }
    }
}
