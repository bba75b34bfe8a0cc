/*
 * An immutable context built as a left-leaning chain, where each node holds one element and a left
 * context that is another node or a single element. Lookup walks from the newest element
 * leftwards, while fold visits the oldest element first.
 */
package coroutine.context

import kotlin.Function2 as CoroutineBlock
import kotlin.coroutines.CoroutineContext as Context
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import java.io.Serializable

class CombinedContext(
  @JvmField val element: Element,
  @JvmField val left: Context
) : Context, Serializable {

  override fun <R> fold(initial: R, operation: CoroutineBlock<R, Element, R>): R =
    operation.invoke(left.fold(initial, operation), element)

  /**
   * The node's own element is checked before its left side, so a newer element shadows an older
   * one with the same key.
   */
  public override operator fun <E : Element> get(key: Key<E>): E? {
    var cur = this
    while (true) {
      cur.element[key]?.let { return it }
      val next = cur.left
      if (next is CombinedContext) {
        cur = next
      } else {
        return next[key]
      }
    }
  }

  private fun size(): Int {
    var cur = this
    // Starts at 2 because the innermost node holds two elements, its own and the plain element on
    // its left; two nested nodes give 3.
    var size = 2
    while (true) {
      cur = cur.left as? CombinedContext ?: return size
      size++
    }
  }

  private fun contains(element: Element): Boolean = get(element.key) == element

  private fun containsAll(context: CombinedContext): Boolean {
    var cur = context
    while (true) {
      if (!contains(cur.element)) return false
      val next = cur.left
      if (next is CombinedContext) {
        cur = next
      } else {
        // The tail can be cast to Element because minusKey collapses an empty left side into the
        // bare element.
        return contains(next as Element)
      }
    }
  }

  /**
   * Two contexts are equal when they have the same size and every element of this one is found in
   * the other by its key.
   */
  override fun equals(other: Any?): Boolean =
    this === other ||
        other is CombinedContext && other.size() == size() && other.containsAll(this)

  override fun hashCode(): Int = left.hashCode() + element.hashCode()

  public override fun minusKey(key: Key<*>): Context {
    // If this node's element matches, the left side is returned unchanged.
    element[key]?.let { return left }
    val newLeft = left.minusKey(key)
    return when {
      // Nothing was removed, so the same instance is reused.
      newLeft === left -> this
      newLeft === EmptyContext -> element
      else -> CombinedContext(element, newLeft)
    }
  }

  override fun plus(context: Context): Context = super.plus(context)

  override fun toString(): String =
    "[" + fold("") { acc, element ->
      if (acc.isEmpty()) element.toString() else "$acc, $element"
    } + "]"

}
