package p0

/**
 * Stands for R8's lambda group p0.b_2; only case 0 is used: the byte-array comparator that
 * androidx.core's FontProvider sorts signatures with (shorter first, then byte by byte).
 */
class b_2(private val id: Int) : Comparator<ByteArray> {
    override fun compare(l: ByteArray, r: ByteArray): Int {
        if (l.size != r.size) {
            // Sizes are array lengths, so this difference cannot overflow.
            return l.size - r.size
        }
        for (i in l.indices) {
            if (l[i] != r[i]) {
                // Bytes compare as signed: 0x80 (-128) sorts before 0x01.
                return l[i] - r[i]
            }
        }
        return 0
    }
}
