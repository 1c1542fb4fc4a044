/*
 * Lazily skips the first count items of a source sequence; DropIterator does the iteration, and
 * the constructor rejects negative counts.
 */
package app.seq;

import app.collections.DropIterator;

import java.util.Iterator;

public final class DropSequence implements Sequence, SequenceIterable {
    public final Sequence sequence;
    public final int count;

    public DropSequence(Sequence sequence, int i) {
        this.sequence = sequence;
        this.count = i;
        if (i >= 0) {
            return;
        }
        throw new IllegalArgumentException(("count must be non-negative, but was " + i + ".").toString());
    }

    @Override
    public final Iterator iterator() {
        return new DropIterator(this);
    }

    @Override
    public final Sequence drop(int i) {
        int current = this.count;
        // Merges repeated drops into one count, so 3 then 2 becomes a single drop of 5 over the
        // source; if the sum overflows int it turns negative, and this sequence is wrapped
        // instead.
        if (current + i >= 0) {
            return new DropSequence(this.sequence, current + i);
        }
        return new DropSequence(this, i);
    }
}
