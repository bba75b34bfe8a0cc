package buffer.util

import buffer.BufferedSource
import buffer.Options
import buffer.Segment

/**
 * Lowercase hex digits in value order, so index 10 yields 'a'.
 */
@JvmField
val HEX_DIGITS: ByteArray = "0123456789abcdef".toByteArray(Charsets.UTF_8)

/** Reads the line that ends at [newline] and consumes its "\n" or "\r\n" terminator. */
fun BufferedSource.readUtf8Line(newline: Long): String {
    return when {
        // A '\r' right before '\n' belongs to the terminator. The newline > 0 check keeps get from
        // reading index -1.
        newline > 0 && get(newline - 1) == '\r'.toByte() -> {
            // Read everything until '\r\n', then skip the '\r\n'.
            val result = readUtf8(newline - 1)
            skip(2)
            result
        }
        else -> {
            // Read everything until '\n', then skip the '\n'.
            val result = readUtf8(newline)
            skip(1) // Skip '\n'.
            result
        }
    }
}

/**
 * Walks options.trie against the buffered bytes without consuming them. Returns the matched option
 * index, or -1 when none matches. Returns -2 when selectTruncated is set and input ran out before
 * a decision.
 */
fun BufferedSource.selectPrefix(options: Options, selectTruncated: Boolean): Int {
    val head = this.head ?: return if (selectTruncated) -2 else -1
    var data = head.data
    var bytePos = head.pos
    var limit = head.limit

    var s: Segment? = head
    var possibleMatch = -1
    var prefix = 0
    outerSwitch@ while (true) {
        // Each trie node starts with a scan/select header and then the index of an option ending
        // here, or -1.
        val scanOrSelect = options.trie[prefix++]
        val possiblePrefix = options.trie[prefix++]
        if (possiblePrefix != -1) {
            possibleMatch = possiblePrefix
        }

        // Input is exhausted, so stop after recording any option that ends at this node.
        if (s == null) break@outerSwitch

        val nextStep: Int
        if (scanOrSelect < 0) {
            // Scan: every following byte must equal the next trie entry.
            val selectLimit = prefix - scanOrSelect
            while (true) {
                val b = data[bytePos++].toInt() and 0xff
                if (b != options.trie[prefix++]) return possibleMatch
                val exitPrefix = prefix == selectLimit

                // Move on to the next segment once this one is used up.
                if (bytePos == limit) {
                    s = s!!.next!!
                    bytePos = s.pos
                    limit = s.limit
                    data = s.data
                    // Segments form a circular list, so coming back to head means every buffered
                    // byte was read.
                    if (s === head) {
                        // The buffer ended before the scan was complete.
                        if (!exitPrefix) break@outerSwitch
                        s = null
                    }
                }

                if (exitPrefix) {
                    nextStep = options.trie[prefix]
                    break
                }
            }
        } else {
            // Select: look up one byte among the choices of this trie node.
            val scanByteCount = scanOrSelect
            val b = data[bytePos++].toInt() and 0xff
            // A select node holds scanByteCount candidate bytes followed by the same number of
            // next-step entries.
            val selectLimit = prefix + scanByteCount
            while (true) {
                if (prefix == selectLimit) return possibleMatch

                if (b == options.trie[prefix]) {
                    nextStep = options.trie[prefix + scanByteCount]
                    // Move on to the next segment once this one is used up.
                    if (bytePos == limit) {
                        s = s!!.next!!
                        bytePos = s.pos
                        limit = s.limit
                        data = s.data
                        if (s === head) s = null
                    }
                    break
                }

                prefix++
            }
        }

        // A non-negative step is a final option index. A negative step is the negated offset of
        // the next trie node.
        if (nextStep >= 0) return nextStep
        prefix = -nextStep
    }
    return if (selectTruncated) -2 else possibleMatch
}
