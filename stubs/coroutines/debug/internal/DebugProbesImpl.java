// Stand-in for kotlinx.coroutines internals that SelectorFunction names.
package coroutines.debug.internal;

public final class DebugProbesImpl {
    public static Object b(CoroutineOwner<?> owner) {
        return null;
    }

    public static final class CoroutineOwner<T> {
    }
}
