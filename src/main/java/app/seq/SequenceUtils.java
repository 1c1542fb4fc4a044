/*
 * Static helpers that build a transform-then-filter sequence and copy a sequence into a List.
 */
package app.seq;

import app.collections.EmptyList;

import app.functions.Function1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class SequenceUtils extends SequenceBase {

    public static FilteringSequence mapNotNull(TransformedIterable sequence, Function1 transform) {
        // The transform is applied lazily, and the filter with sendWhen false keeps only the items
        // for which the selector returns false.
        TransformedIterable transformed = new TransformedIterable(sequence, transform, 1);
        SelectorFunction selector = new SelectorFunction(1);
        return new FilteringSequence(transformed, false, selector);
    }

    public static List toList(Sequence sequence) {
        Iterator iterator = sequence.iterator();
        // An empty source yields the shared EmptyList and a single item yields a singleton list,
        // so only two or more items allocate an ArrayList.
        if (!iterator.hasNext()) {
            return EmptyList.INSTANCE;
        }
        Object next = iterator.next();
        if (!iterator.hasNext()) {
            return Collections.singletonList(next);
        }

        ArrayList arrayList = new ArrayList();
        arrayList.add(next);
        while (iterator.hasNext()) {
            arrayList.add(iterator.next());
        }
        return arrayList;
    }
}
