/*
 * A lazy filter over a source sequence: each iterator call builds a fresh FilterIterator, which
 * keeps the elements whose predicate result equals sendWhen, so false yields the items the
 * predicate rejects.
 */
package app.seq;

import app.functions.Function1;

import java.util.Iterator;

public final class FilteringSequence implements Sequence {
    public final boolean sendWhen;
    public final Function1 predicate;
    public final Sequence sequence;

    public FilteringSequence(Sequence sequence, boolean sendWhen, Function1 predicate) {
        this.sequence = sequence;
        this.sendWhen = sendWhen;
        this.predicate = predicate;
    }

    @Override
    public final Iterator iterator() {
        return new FilterIterator(this);
    }
}
