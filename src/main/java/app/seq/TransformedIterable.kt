/*
 * Wraps a source so its iteration follows kind. Kind 0 copies the source into a list, sorts it
 * with the stored comparator and iterates the copy. Kind 1 hands this object to TransformIterator,
 * and kind 2 or higher hands it to RangeSplitIterator. The sequence and comparator fields carry
 * different data depending on which constructor set them.
 */
package app.seq

import app.text.RangeSplitIterator
import java.util.ArrayList
import java.util.Collections

class TransformedIterable : ItemSequence {
    val kind: Int
    val sequence: Any?
    val comparator: Any?

    constructor(sequence: ItemSequence, comparator: Any?, kind: Int) {
        this.kind = kind
        this.sequence = sequence
        this.comparator = comparator
    }

    // Always kind 2
    constructor(input: CharSequence, nextMatch: Function2<*, *, *>) {
        // Here sequence holds the text and comparator holds the match function, which
        // RangeSplitIterator reads from this object.
        this.kind = 2
        this.sequence = input
        this.comparator = nextMatch
    }

    override fun iterator(): Iterator<Any?> = when (kind) {
        0 -> {
            val source = this.sequence as ItemSequence
            // Every iterator() call rereads the whole source into a new list, so later changes in
            // the source appear in the next iteration.
            val list = ArrayList<Any?>()
            val iterator = source.iterator()
            while (iterator.hasNext()) {
                list.add(iterator.next())
            }
            @Suppress("UNCHECKED_CAST")
            val order = this.comparator as Comparator<Any?>
            // Lists of zero or one element are already ordered, so the comparator is never called
            // for them.
            if (list.size > 1) {
                Collections.sort(list, order)
            }
            list.iterator()
        }

        1 -> TransformIterator(this)
        else -> RangeSplitIterator(this)
    }
}
