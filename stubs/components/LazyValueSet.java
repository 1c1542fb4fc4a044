// Stand-in for firebase-components internals that TaskRunnable names.
package components;

import inject.ValueProvider;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class LazyValueSet {
    public Set<Object> values;
    public final List<ValueProvider> pendingProviders = new ArrayList<>();
}
