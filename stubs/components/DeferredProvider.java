// Stand-in for firebase-components internals that TaskRunnable names.
package components;

import inject.ValueProvider;

public class DeferredProvider {
    public static final ValueProvider EMPTY = null;
    public ValueProvider delegate;
    public Handler pendingHandler;

    public interface Handler {
        void handle(ValueProvider provider);
    }
}
