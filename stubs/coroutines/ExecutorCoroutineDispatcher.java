// Stand-in for kotlinx.coroutines internals that SelectorFunction names.
package coroutines;

import app.coroutines.ContextElement;

public class ExecutorCoroutineDispatcher {
    public static final class Key {
        public Object a(ContextElement element) {
            return null;
        }
    }
}
