/*
 * Produces a lazy chain of values. The first item comes from RequestCodeGenerator, and each later
 * item comes from applying the sequence's nextValue to the item before it. The chain ends at the
 * first null. hasNext and next both compute the pending item only when nextState is negative, so
 * an item is never computed twice.
 */
package app.seq

import app.collections.GeneratedSequence
import app.lifecycle.RequestCodeGenerator

class GeneratorIterator(sequence: GeneratedSequence) : Iterator<Any> {

    var nextItem: Any? = null

    // -2: not started, -1: next item pending, 0: finished, 1: item ready
    var nextState: Int = -2
    val source = sequence

    override fun hasNext(): Boolean {
        if (this.nextState < 0) {
            computeNext()
        }
        return this.nextState == 1
    }

    override fun next(): Any {
        if (this.nextState < 0) {
            computeNext()
        }
        if (this.nextState == 0) {
            throw NoSuchElementException()
        }
        val result = this.nextItem as Any
        this.nextState = -1
        return result
    }


    fun computeNext() {
        val value: Any? = if (this.nextState == -2) {
            RequestCodeGenerator.invoke()
        } else {
            val nextFunction = this.source.nextValue
            val element = this.nextItem
            // The non-null assertion holds because state -1 is set only by next(), after a
            // non-null item was returned.
            nextFunction.invoke(element!!)
        }
        this.nextItem = value
        this.nextState = if (value == null) 0 else 1
    }
}
