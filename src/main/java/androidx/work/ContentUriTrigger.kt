/*
 * Holds a content URI with a descendants flag; two instances are equal only when both fields
 * match.
 */
package androidx.work

import android.net.Uri

class ContentUriTrigger(val uri: Uri, val isChildrenDescendants: Boolean) {
	override fun equals(obj: Any?): Boolean {
		if (this === obj) return true
		// The exact runtime class must match, so a subclass instance never equals a base instance.
		if (!(obj == null || ContentUriTrigger::class.java != obj.javaClass)) {
			val contentUriTrigger =
				obj as ContentUriTrigger
			return if (uri != contentUriTrigger.uri) false else isChildrenDescendants ==
				contentUriTrigger.isChildrenDescendants
		}
		return false
	}

	override fun hashCode(): Int {
		val hashCode: Int = uri.hashCode()
		// The uri hash times 31 plus the flag's hash keeps equal instances hashing alike.
		return hashCode * 31 + isChildrenDescendants.hashCode()
	}
}
