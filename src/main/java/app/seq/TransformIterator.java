/*
 * Maps each source item through the transform function as it is requested, with no buffering or
 * skipping, so it yields exactly one output per source item.
 */
package app.seq;

import app.functions.Function1;

import app.markers.MappedMarker;

import java.util.Iterator;

public final class TransformIterator implements Iterator, MappedMarker {
    public final Iterator iterator;
    public final TransformedIterable sequence;

    public TransformIterator(TransformedIterable transformedIterable) {
        this.sequence = transformedIterable;
        // sequence is the source and comparator the transform function.
        this.iterator = ((ItemSequence) transformedIterable.getSequence()).iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        // The transform runs on every call and is not cached; errors from the source's next or
        // from the function pass straight through.
        return ((Function1) this.sequence.getComparator()).invoke(this.iterator.next());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
