/*
 * Pulls items from the source iterator one at a time and yields those whose predicate result
 * equals the sequence's sendWhen flag. One matched item is buffered between hasNext and next, so
 * the predicate runs once per source item.
 */
package app.seq;

import app.markers.MappedMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FilterIterator implements Iterator, MappedMarker {
    public Object nextItem;
    /**
     * -1 means no look-ahead has been done yet, 1 means nextItem holds a match, and 0 means the
     * source is exhausted.
     */
    public int state = -1;

    public final Iterator iterator;
    public final FilteringSequence filter;

    public FilterIterator(FilteringSequence filteringSequence) {
        this.filter = filteringSequence;
        this.iterator = filteringSequence.sequence.iterator();
    }

    public final void calcNext() {
        while (this.iterator.hasNext()) {
            Object next = this.iterator.next();
            FilteringSequence sequence = this.filter;
            if (((Boolean) sequence.predicate.invoke(next)).booleanValue() == sequence.sendWhen) {
                nextItem = next;
                state = 1;
                return;
            }
        }
        // Once the state is 0, hasNext returns false without touching the source again, and next
        // throws.
        this.state = 0;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        if (this.state == -1) {
            calcNext();
        }
        return this.state == 1;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (this.state == -1) {
            calcNext();
        }
        if (this.state == 0) {
            throw new NoSuchElementException();
        }
        Object obj = this.nextItem;
        this.nextItem = null;
        // Resetting to -1 makes the next hasNext or next pull from the source again; nulling the
        // buffer drops its reference to the returned item.
        this.state = -1;
        return obj;
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
