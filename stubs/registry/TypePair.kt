// Stand-in for Glide's TranscoderRegistry.Entry as R8 renamed it: the class a transcoder takes (first) and the class it gives (second).
package registry

class TypePair(@JvmField val first: Class<*>, @JvmField val second: Class<*>)
