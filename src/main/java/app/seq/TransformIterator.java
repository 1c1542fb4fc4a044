package app.seq;

import app.functions.Function1;

import app.markers.MappedMarker;

import java.util.Iterator;

public final class TransformIterator implements Iterator, MappedMarker {
    public final Iterator iterator;
    public final TransformedIterable sequence;

    public TransformIterator(TransformedIterable transformedIterable) {
        this.sequence = transformedIterable;
        // first is the source iterable and second the transform function.
        this.iterator = ((TransformedIterable) transformedIterable.first).iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        // The transform runs on every next call and its results are not cached; hasNext never
        // invokes it.
        return ((Function1) this.sequence.second).invoke(this.iterator.next());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
