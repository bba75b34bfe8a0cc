// Stand-in for Okio's Options (okio keeps its trie internal): the encoded trie of byte strings that a select walks.
package buffer

class Options(@JvmField val trie: IntArray)
