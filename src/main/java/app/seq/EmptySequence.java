/*
 * A shared empty sequence whose iterator is the EmptyIterator singleton; dropping any count
 * returns the same instance, since there is nothing to skip.
 */
package app.seq;

import app.collections.EmptyIterator;

import java.util.Iterator;

public final class EmptySequence implements Sequence, SequenceIterable {
    public static final EmptySequence INSTANCE = new EmptySequence();

    @Override
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }

    @Override
    public final Sequence drop(int i) {
        return INSTANCE;
    }
}
