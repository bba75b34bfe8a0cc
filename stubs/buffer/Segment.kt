// Stand-in for Okio's internal Segment (okio keeps it internal): a piece of a buffer, bytes pos until limit of data, in a circular list.
package buffer

class Segment(@JvmField val data: ByteArray, @JvmField var pos: Int, @JvmField var limit: Int) {
    @JvmField
    var next: Segment? = null
}
